/*
 * Runnable that, when run, hides the given activity's floating notification, the same hide the
 * action buttons trigger.
 */
package unnamed;

import com.qihoo.freewifi.activity.FloatNotificationActivity;

public class FloatNotifyHideTask implements Runnable {
    final FloatNotificationActivity activity;

    public FloatNotifyHideTask(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatNotificationActivity.hideNotificationFrom(activity);
    }
}
