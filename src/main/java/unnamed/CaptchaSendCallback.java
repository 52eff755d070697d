package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** The "sending the SMS code" dialog went away: the page may ask for a code again. */
public class CaptchaSendCallback implements DialogCallback {
    final RegisterDownSmsCaptchaView view;

    public CaptchaSendCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsCaptchaView.setSending(view, false);
    }
}
