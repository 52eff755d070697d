package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * Redraws the user info shown by an AccountProfileActivity when the security-info request
 * succeeds; a failure is ignored, so the displayed info stays as it was.
 */
public class AccountProfileDataListener implements SecurityInfoListener {
    final AccountProfileActivity activity;

    public AccountProfileDataListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        AccountProfileActivity.refreshUserInfo(activity);
    }

    @Override
    public void onFailure(String msg) {

    }
}
