/*
 * Handles the login retry dialog used by the add and select accounts activities.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.account.activity.FwSelectAccountsActivity;

public final class FwAddAccountsRetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final Activity activity;

    public FwAddAccountsRetryDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On -1, which is BUTTON_POSITIVE, a select-accounts activity rereads its arguments and an
        // add-accounts activity restarts login with a progress text, then activateUser runs for
        // any activity.
        if (which == -1) {
            if (activity instanceof FwSelectAccountsActivity) {
                ((FwSelectAccountsActivity) activity).readArguments();
            }
            if (activity instanceof FwAddAccountsActivity) {
                ((FwAddAccountsActivity) activity).startLogin("", "正在登录...");
            }
            FwAddAccountsActivity.activateUser(activity, true);
        } else {
            FwAddAccountsActivity.onLoginError(activity, "");
        }
    }
}
