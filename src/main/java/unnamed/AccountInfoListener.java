package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** Shows the account's latest data on the profile page; closes the page when the user logs out. */
public class AccountInfoListener implements AccountListener2 {
    final AccountProfileActivity activity;

    public AccountInfoListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountLogin(AccountInfo info, boolean newLogin) {
        show(info);
    }

    @Override
    public void onAccountChanged(AccountInfo info) {
        show(info);
    }

    @Override
    public void onAccountLogout() {
        AccountManager2.getInstance().removeListener(this);
        activity.finish();
    }

    @Override
    public void onAccountMessage(String message) {
    }

    private void show(AccountInfo info) {
        if (info != null && !activity.isFinishing()) {
            AccountProfileActivity.setUserInfo(activity, info);
            AccountProfileActivity.refreshUserInfo(activity);
        }
    }
}
