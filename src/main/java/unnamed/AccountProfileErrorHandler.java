/*
 * Reacts to account refresh results for an AccountProfileActivity: a ready, non-null AccountInfo
 * is stored on the activity and its display redrawn, while error codes 2008 or 2006 toast the
 * account_error_invalid_qt text, refresh the account state and close the screen.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;
import com.qihoo.wifistore.R;

public class AccountProfileErrorHandler implements AccountRefreshListener {
    final AccountProfileActivity activity;

    public AccountProfileErrorHandler(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        // Any other error code is ignored and the screen stays open.
        if (code == 2008 || code == 2006) {
            String errmsg = activity.getString(R.string.account_error_invalid_qt);
            Toast.makeText(activity, errmsg, 0).show();
            AccountManager2.getInstance().refreshAccountState();
            activity.finish();
        }
    }

    @Override
    public void onAccountReady(AccountInfo info, Object extra) {
        if (info != null) {
            AccountProfileActivity.setUserInfo(activity, info);
            AccountProfileActivity.refreshUserInfo(activity);
        }
    }
}
