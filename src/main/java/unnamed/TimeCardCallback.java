/*
 * Account listener for the time-card screen: errors are ignored, and once an account is ready the
 * screen is refreshed through TimeCardActivity.refreshFor.
 */
package unnamed;

import com.qihoo.freewifi.activity.TimeCardActivity;

public class TimeCardCallback implements AccountRefreshListener {
    final TimeCardActivity activity;
    public TimeCardCallback(TimeCardActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onError(int status, String message) {

    }

    @Override
    public void onAccountReady(AccountInfo accountInfo, Object refreshData) {
        TimeCardActivity.refreshFor(activity);
    }
}
