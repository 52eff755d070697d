/*
 * Redraws the profile once the step started after a successful avatar upload completes, reaching
 * the activity through the owning upload callback.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

class AccountProfileUploadDoneListener implements BindCompleteListener {
    final AccountProfileUploadCallback owner;

    AccountProfileUploadDoneListener(AccountProfileUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onComplete() {
        AccountProfileActivity.refreshUserInfo(owner.activity);
    }
}
