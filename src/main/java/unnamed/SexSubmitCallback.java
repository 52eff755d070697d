package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** Result of submitting the sex: stores it in the account and refreshes the profile. */
public class SexSubmitCallback implements ApiCallback {

    final AccountProfileActivity activity;
    final int sex;

    public SexSubmitCallback(AccountProfileActivity activity, int sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        if (response == null || response.errno != 0) {
            AccountProfileActivity.showSubmitFailed(activity, response != null ? response.errmsg : null);
            return;
        }
        AccountInfo info = AccountProfileActivity.getUserInfo(activity);
        if (info != null) {
            info.setSex(sex);
            AccountManager2.getInstance().saveAccount(info);
        }
        AccountProfileActivity.refreshUserInfo(activity);
    }

    @Override
    public void onError(int code, String msg) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        AccountProfileActivity.showSubmitFailed(activity, msg);
    }
}
