/*
 * Turns the outcome of a token lookup into opening an AccountWebActivity page for password change
 * (request code 107) or phone binding (101). The received rd value is combined with a fixed page
 * address through buildLoginUrl, and the page is started for result under the same request code.
 * Both callbacks act only while the loading dialog is still showing, so an answer arriving after
 * the dialog is gone does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.wifistore.R;

public final class AccountWebDialogListener implements AccountWebResultCallback {
    final LoadingDialog2 dialog;
    final Activity activity;
    final int requestCode;

    public AccountWebDialogListener(LoadingDialog2 dialog, Activity activity, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(String rd) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            // An empty rd counts as a failure; only the phone-binding flow also reports it through
            // notifyTokenChanged.
            if (TextUtils.isEmpty(rd)) {
                android.widget.Toast.makeText(activity, "获取用户信息失败", 0).show();
                if (requestCode == 101) {
                    AccountManager2.getInstance().notifyTokenChanged("获取用户信息失败");
                }
            } else {
                String url;
                String title;
                if (requestCode == 107) {
                    title = "修改密码";
                    url = AccountManager2.getInstance().buildLoginUrl(
                            "http://i.360.cn/profile/chuserpwdwap?skin=blue&client=app&isShowSuccess=1", rd);
                } else if (requestCode == 101) {
                    title = "绑定手机号";
                    url = AccountManager2.getInstance().buildLoginUrl(
                            "http://i.360.cn/security/bindmobilewap?skin=blue&client=app&isShowSuccess=1", rd);
                } else {
                    // Any other request code opens nothing, though the dialog has already been
                    // dismissed.
                    return;
                }
                Intent intent = new Intent(activity, AccountWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onError(boolean isServerError, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            String errorMsg = "请求失败，请检查网络";
            // A server-side error shows the account_error_invalid_qt string, any other failure a
            // generic network text.
            if (isServerError) {
                errorMsg = activity.getString(R.string.account_error_invalid_qt);
            }
            Toast.makeText(activity, errorMsg, 0).show();
            // As with an empty rd, only the phone-binding flow forwards the error text to
            // notifyTokenChanged.
            if (requestCode == 101) {
                AccountManager2.getInstance().notifyTokenChanged(errorMsg);
            }
        }
    }
}
