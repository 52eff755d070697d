package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** Shows the clear button of the SMS code field only while it holds text. */
public class CaptchaTextWatcher2 implements TextWatcher {
    final RegisterDownSmsCaptchaView view;

    public CaptchaTextWatcher2(RegisterDownSmsCaptchaView view) {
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
        View delete = RegisterDownSmsCaptchaView.getDeleteButton(view);
        if (delete != null) {
            delete.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
