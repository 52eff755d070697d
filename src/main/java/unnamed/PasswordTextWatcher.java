package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/** Shows the "clear password" button of {@link RegisterDownSmsView} only while a password is typed. */
public class PasswordTextWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    public PasswordTextWatcher(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View clear = view.findViewById(ResIds.register_down_sms_delete_password);
        if (clear != null) {
            clear.setVisibility(view.getPassword().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
