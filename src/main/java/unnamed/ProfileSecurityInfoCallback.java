package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** Security info (bound phone) fetched after logging in from the profile page: reloads the account and shows it. */
public class ProfileSecurityInfoCallback implements SecurityInfoListener {
    final AccountProfileActivity activity;

    public ProfileSecurityInfoCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String mobile) {
        AccountProfileActivity.setUserInfo(activity, AccountManager2.getInstance().loadAccount());
        AccountProfileActivity.refreshUserInfo(activity);
    }

    @Override
    public void onFailure(String reason) {
        Toast.makeText(activity, "请求失败 " + reason, Toast.LENGTH_SHORT).show();
    }
}
