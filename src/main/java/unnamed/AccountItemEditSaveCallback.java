/*
 * Completes a nickname save for an AccountItemEditActivity: when onStart fires, the loading dialog
 * is dismissed, the stored nickname is set to the value captured at construction and the
 * modify-success step runs; onError dismisses the dialog and toasts the message.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

public class AccountItemEditSaveCallback implements SimpleCallback {
    final AccountItemEditActivity activity;
    final String value;

    public AccountItemEditSaveCallback(AccountItemEditActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onStart() {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountManager2.getInstance().updateNickname(value);
        AccountItemEditActivity.onModifySuccessCallback(activity);
    }

    @Override
    public void onError(int code, int subCode, String message) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showResultToast(activity, message);
    }
}
