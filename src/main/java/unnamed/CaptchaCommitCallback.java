package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** The "submitting the SMS code" dialog went away: the page may submit again. */
public class CaptchaCommitCallback implements DialogCallback {
    final RegisterDownSmsCaptchaView view;

    public CaptchaCommitCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsCaptchaView.setCommitting(view, false);
    }
}
