/*
 * An account refresh callback. When the account is ready, it stores the user value given at
 * construction under "update_user_last". Errors are ignored, leaving the stored value unchanged.
 */
package unnamed;

import com.qihoo.freewifi.activity.MainActivity;

public class UserUpdateCallback implements AccountRefreshListener {

    final MainActivity activity;
    final String lastUpdateUser;

    public UserUpdateCallback(MainActivity activity, String lastUpdateUser) {
        this.activity = activity;
        this.lastUpdateUser = lastUpdateUser;
    }

    @Override
    public void onError(int errno, String errmsg) {
    }

    @Override
    public void onAccountReady(AccountInfo info, Object extra) {
        PreferenceUtils.putString(this.activity, "update_user_last", this.lastUpdateUser);
    }
}
