/*
 * When the dialog is dismissed, closes it and then calls the captcha view's static a with false,
 * the same call the captcha callback makes first.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class CaptchaDismissListener implements DialogCallback {
    final FindPwdByMobileCaptchaView view;

    public CaptchaDismissListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        FindPwdByMobileCaptchaView.a(this.view, false);
    }
}
