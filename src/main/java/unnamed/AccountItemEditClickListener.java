/*
 * Forwards every click on the view it is attached to into AccountItemEditActivity.submit for the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

public class AccountItemEditClickListener implements android.view.View.OnClickListener {
    final AccountItemEditActivity activity;

    public AccountItemEditClickListener(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountItemEditActivity.submit(activity);
    }
}
