/*
 * Handles a request's outcome for a FindPwdByMobileCaptchaView by calling the view's static
 * helpers. Both outcomes first call a with false and then e. Success then hides the soft keyboard
 * from the views returned by b and f, while any other result passes the codes and message on to
 * the four-argument a.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class CaptchaCallback implements GenericResponseCallback {
    final FindPwdByMobileCaptchaView view;

    public CaptchaCallback(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onGenericSuccess(GenericResponse response) {
        FindPwdByMobileCaptchaView.a(this.view, false);
        FindPwdByMobileCaptchaView.e(this.view);
        AccountUiUtils.hideSoftInput(FindPwdByMobileCaptchaView.a(this.view), FindPwdByMobileCaptchaView.b(this.view));
        AccountUiUtils.hideSoftInput(FindPwdByMobileCaptchaView.a(this.view), FindPwdByMobileCaptchaView.f(this.view));
    }

    @Override
    public void onGenericResult(int resultCode, int errorCode, String errorMessage, GenericResponse response) {
        FindPwdByMobileCaptchaView.a(this.view, false);
        FindPwdByMobileCaptchaView.e(this.view);
        FindPwdByMobileCaptchaView.a(this.view, resultCode, errorCode, errorMessage);
    }
}
