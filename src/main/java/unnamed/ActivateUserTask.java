package unnamed;

import android.app.Activity;

/**
 * Result of User.active after a login: on success the account is refreshed;
 * on failure a login-time activation offers a retry, otherwise the login ends
 * with an error (same handling as FwAddAccountsLoginCallback).
 */
public class ActivateUserTask implements ApiCallback {

    private final FwAddAccountsLoginCallback result;

    public ActivateUserTask(Activity activity, boolean isLogin) {
        this.result = new FwAddAccountsLoginCallback(activity, isLogin);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        result.onSuccess(response);
    }

    @Override
    public void onError(int code, String msg) {
        result.onError(code, msg);
    }
}
