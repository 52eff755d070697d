/*
 * On any touch, focuses the captcha view's b view and shows the soft keyboard for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class CaptchaTouchListener implements View.OnTouchListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaTouchListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        AccountUiUtils.focusView(FindPwdByMobileCaptchaView.b(this.view));
        AccountUiUtils.showSoftInput(FindPwdByMobileCaptchaView.a(this.view), FindPwdByMobileCaptchaView.b(this.view));
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
