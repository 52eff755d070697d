package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** Enter in the SMS code field submits the code. */
public class CaptchaKeyListener2 implements View.OnKeyListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaKeyListener2(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            EditText text = RegisterDownSmsCaptchaView.getCaptchaText(view);
            AccountUiUtils.hideSoftInput(view.getContext(), text);
            text.setSelection(text.getText().length());
            RegisterDownSmsCaptchaView.commit(view);
        }
        return true;
    }
}
