package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/** Shows the "clear phone number" button of {@link RegisterDownSmsView} only while a number is typed. */
public class PhoneTextWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    public PhoneTextWatcher(RegisterDownSmsView view) {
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
        View clear = view.findViewById(ResIds.register_down_sms_delete_tel);
        if (clear != null) {
            clear.setVisibility(view.getPhone().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
