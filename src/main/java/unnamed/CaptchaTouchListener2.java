package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** A touch on the SMS code row focuses the code field and opens the keyboard. */
public class CaptchaTouchListener2 implements View.OnTouchListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaTouchListener2(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText text = RegisterDownSmsCaptchaView.getCaptchaText(view);
        AccountUiUtils.focusView(text);
        AccountUiUtils.showSoftInput(view.getContext(), text);
        return false;
    }
}
