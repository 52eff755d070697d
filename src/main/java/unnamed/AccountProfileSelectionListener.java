/*
 * Passes the index chosen in the sex selection dialog unchanged to AccountProfileActivity.setSex
 * for the activity it holds.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

public class AccountProfileSelectionListener implements SexSelectedCallback {
    final AccountProfileActivity activity;

    public AccountProfileSelectionListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(int which) {
        AccountProfileActivity.setSex(activity, which);
    }
}
