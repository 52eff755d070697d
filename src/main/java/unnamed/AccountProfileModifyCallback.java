/*
 * Applies a sex change on an AccountProfileActivity once the server answers: the loading dialog is
 * dismissed first on every path, and only a response whose isSuccess() is true updates the local
 * user info.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

public class AccountProfileModifyCallback implements ApiCallback {
    final AccountProfileActivity activity;
    final int position;

    public AccountProfileModifyCallback(AccountProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        if (response.isSuccess()) {
            Toast.makeText(activity, "修改成功", 0).show();
            // position is the selection index captured at construction and stored as the sex
            // value; a callback built with position 1 sets sex to 1 before the display is redrawn.
            AccountProfileActivity.getUserInfo(activity).setSex(position);
            AccountProfileActivity.refreshUserInfo(activity);
        } else {
            // A delivered response that reports failure is shown the same way as a transport
            // error, using its errmsg.
            AccountProfileActivity.showSubmitFailed(activity, response.errmsg);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        AccountProfileActivity.showSubmitFailed(activity, errmsg);
    }
}
