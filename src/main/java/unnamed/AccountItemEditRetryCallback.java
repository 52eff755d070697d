/*
 * Receives an API result for an AccountItemEditActivity: both outcomes dismiss the loading dialog
 * before anything else, after which success runs the activity's modify-success step and an error
 * toasts the message it carries.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

public class AccountItemEditRetryCallback implements ApiCallback {
    final AccountItemEditActivity activity;

    public AccountItemEditRetryCallback(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.onModifySuccessCallback(activity);
    }

    @Override
    public void onError(int errno, String errmsg) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showResultToast(activity, errmsg);
    }
}
