package unnamed;

import android.view.View;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/** The submit button of the account item editor. */
public class SubmitClickListener implements View.OnClickListener {

    final AccountItemEditActivity activity;

    public SubmitClickListener(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountItemEditActivity.submit(activity);
    }
}
