package unnamed;

import android.app.Activity;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;

/** Result of refreshing the user after login: closes the login page and announces the login. */
public class RefreshUserCallback implements AccountRefreshListener {

    final Activity activity;

    public RefreshUserCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        FwAddAccountsActivity.onLoginError(activity, errMessage);
    }

    @Override
    public void onAccountReady(AccountInfo accountInfo, Object extra) {
        activity.finish();
        AccountManager2.getInstance().notifyLogin(accountInfo, true);
    }
}
