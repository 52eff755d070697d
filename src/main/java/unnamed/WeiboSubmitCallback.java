package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/** Result of submitting the Weibo (or Weixin) account of the user. */
public class WeiboSubmitCallback implements ApiCallback {

    final AccountItemEditActivity activity;

    public WeiboSubmitCallback(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        if (response != null && response.errno == 0) {
            AccountItemEditActivity.onModifySuccessCallback(activity);
        } else {
            AccountItemEditActivity.showResultToast(activity, response != null ? response.errmsg : null);
        }
    }

    @Override
    public void onError(int code, String msg) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showResultToast(activity, msg);
    }
}
