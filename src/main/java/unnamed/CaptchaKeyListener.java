/*
 * Handles key code 66 on the captcha view. When the key is released, it hides the soft keyboard
 * from the view returned by b, moves that view's cursor to the end of its text and calls c.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class CaptchaKeyListener implements View.OnKeyListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaKeyListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode != 66) {
            consumed = false;
        } else {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                AccountUiUtils.hideSoftInput(FindPwdByMobileCaptchaView.a(this.view), (View) FindPwdByMobileCaptchaView.b(this.view));
                FindPwdByMobileCaptchaView.b(this.view).setSelection(FindPwdByMobileCaptchaView.b(this.view).getText().toString().length());
                FindPwdByMobileCaptchaView.c(this.view);
            }
            // Both the press and the release of key 66 are consumed, so no other handler sees
            // either one; all other keys pass on.
            consumed = true;
        }
        return consumed;
    }
}
