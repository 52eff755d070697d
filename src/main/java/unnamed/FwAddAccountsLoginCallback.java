/*
 * Processes the login API result in the add-accounts flow. A response with errno 0 may carry
 * remaining-balance data, which is parsed into a RemainInfo and stored on AccountManager2; errno
 * 0, 2012 or 2021 then continues with refreshUser, and any other outcome either clears the account
 * or reports a login error, depending on finishOnError.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.wifistore.R;

import org.json.JSONObject;

public final class FwAddAccountsLoginCallback implements ApiCallback {
    final Activity activity;
    final boolean finishOnError;

    public FwAddAccountsLoginCallback(Activity activity, boolean finishOnError) {
        this.activity = activity;
        this.finishOnError = finishOnError;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String errmsg;
        if (response.errno == 0) {
            try {
                JSONObject data = (JSONObject) response.data;
                // Only a non-empty data object replaces the stored RemainInfo; a parse failure is
                // swallowed before the assignment, leaving the previous value.
                if (data != null && data.length() > 0) {
                    RemainInfo info = new RemainInfo();
                    // keep_remain goes into the sex field; each numeric field is read as a string
                    // and converted with CommonUtil.parseLong.
                    info.sex = CommonUtil.parseLong(data.optString("keep_remain"));
                    info.overRemain = CommonUtil.parseLong(data.optString("over_remain"));
                    info.user = CommonUtil.parseLong(data.optString("qid_remain"));
                    info.addScore = CommonUtil.parseLong(data.optString("add_score"));
                    info.phoneKnown = data.optBoolean("is_first");
                    AccountManager2.getInstance().authHelper = info;
                }
            } catch (Exception e) {
            }
        }
        // Codes 2012 and 2021 continue like success even though no data is parsed for them.
        if (response.errno == 0 || response.errno == 2012 || response.errno == 2021) {
            FwAddAccountsActivity.refreshUser(activity);
        } else if (finishOnError) {
            FwAddAccountsActivity.clearAccount(activity);
        } else {
            errmsg = activity.getString(R.string.account_login_error);
            FwAddAccountsActivity.onLoginError(activity, errmsg);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (finishOnError) {
            FwAddAccountsActivity.clearAccount(activity);
        } else {
            // The incoming errmsg is replaced, so the user sees the account_login_error text
            // rather than the server message.
            errmsg = activity.getString(R.string.account_login_error);
            FwAddAccountsActivity.onLoginError(activity, errmsg);
        }
    }
}
