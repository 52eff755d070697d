/*
 * Handles account refresh results for the add and select accounts screens: every error goes to
 * FwAddAccountsActivity.onLoginError, with codes 2008 and 2006 replacing the message by the
 * account_error_invalid_qt string, and a ready account finishes the activity then notifies login.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.account.activity.FwSelectAccountsActivity;
import com.qihoo.wifistore.R;

public final class FwAddAccountsErrorHandler implements AccountRefreshListener {
    final Activity activity;

    public FwAddAccountsErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (code == 2008 || code == 2006) {
            msg = activity.getString(R.string.account_error_invalid_qt);
            FwAddAccountsActivity.onLoginError(activity, msg);
        } else {
            FwAddAccountsActivity.onLoginError(activity, msg);
        }
    }

    @Override
    public void onAccountReady(AccountInfo info, Object extra) {
        activity.finish();
        // The second argument is true only when the activity is a FwSelectAccountsActivity.
        AccountManager2.getInstance().notifyLogin(info, activity instanceof FwSelectAccountsActivity);
    }
}
