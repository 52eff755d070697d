/*
 * Handles the two buttons of the profile exit confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

public class AccountProfileExitDialogListener implements DialogInterface.OnClickListener {
    final AccountProfileActivity activity;

    public AccountProfileExitDialogListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the standard DialogInterface button id: -2 is BUTTON_NEGATIVE and only closes
        // the dialog, -1 is BUTTON_POSITIVE and also refreshes the account state and finishes the
        // activity; any other value does nothing.
        switch (which) {
            case -2: // Cancel
                dialog.dismiss();
                break;
            case -1: // Confirm
                dialog.dismiss();
                AccountManager2.getInstance().refreshAccountState();
                activity.finish();
                break;
        }
    }
}
