/*
 * When the dialog is dismissed, closes it and then calls the password view's static a with false,
 * as the captcha dismiss listener does.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;

public class SavePwdDismissListener implements DialogCallback {
    final FindPwdByMobileSavePwdView view;

    public SavePwdDismissListener(FindPwdByMobileSavePwdView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        FindPwdByMobileSavePwdView.a(this.view, false);
    }
}
