/*
 * Any click on the view it is attached to closes the floating notification activity through
 * closeActivity.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.FloatNotificationActivity;

public class FloatNotifyCloseClickListener implements View.OnClickListener {
    final FloatNotificationActivity activity;

    public FloatNotifyCloseClickListener(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FloatNotificationActivity.closeActivity(activity);
    }
}
