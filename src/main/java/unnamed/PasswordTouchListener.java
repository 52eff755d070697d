package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/** A touch anywhere on the password row of {@link RegisterDownSmsView} focuses the password input and opens the keyboard. */
public class PasswordTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public PasswordTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText input = (EditText) view.findViewById(ResIds.register_down_sms_password_text);
        if (input != null) {
            input.requestFocus();
            AccountUiUtils.showKeyboard(view.getContext(), input);
        }
        return false;
    }
}
