/*
 * When the blacklist reports that it is empty, resets the activity's page to 0 and triggers a new
 * load starting from that first page.
 */
package unnamed;

import com.qihoo.freewifi.activity.BlackListActivity;

public class BlackListClearCallback implements BlacklistCallback {
    final BlackListActivity activity;

    public BlackListClearCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.page = 0;
        BlackListActivity.triggerLoad(activity);
    }
}
