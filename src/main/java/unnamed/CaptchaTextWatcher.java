/*
 * Shows or hides the view returned by d whenever text changes. It sets visibility 0 when the text
 * of the view returned by b is not empty and 8 when it is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class CaptchaTextWatcher implements TextWatcher {
    final FindPwdByMobileCaptchaView view;

    public CaptchaTextWatcher(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // The length comes from b rather than from the given Editable, so the result follows b's
        // current text.
        int length = FindPwdByMobileCaptchaView.b(this.view).getText().toString().length();
        if (length > 0) {
            FindPwdByMobileCaptchaView.d(this.view).setVisibility(0);
        } else {
            FindPwdByMobileCaptchaView.d(this.view).setVisibility(8);
        }
    }
}
