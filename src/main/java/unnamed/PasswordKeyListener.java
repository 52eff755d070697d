package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/** Enter in the password input of {@link RegisterDownSmsView} closes the keyboard and starts the registration. */
public class PasswordKeyListener implements View.OnKeyListener {
    final RegisterDownSmsView view;

    public PasswordKeyListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        EditText input = (EditText) view.findViewById(ResIds.register_down_sms_password_text);
        if (input != null) {
            AccountUiUtils.hideKeyboard(view.getContext(), input);
            input.setSelection(input.getText().toString().length());
        }
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            View register = view.findViewById(ResIds.register_down_sms_reg);
            if (register != null) {
                register.performClick();
            }
        }
        return true;
    }
}
