package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** The sex picked in the profile dialog is submitted. */
public class SexChangeListener implements SexSelectedCallback {

    final AccountProfileActivity activity;

    public SexChangeListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(int sex) {
        AccountProfileActivity.setSex(activity, sex);
    }
}
