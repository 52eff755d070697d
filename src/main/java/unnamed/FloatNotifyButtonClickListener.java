/*
 * Handles the two action buttons of the floating notification. Each button carries the Intent to
 * broadcast in its tag, and after broadcasting the notification is hidden.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.FloatNotificationActivity;
import com.qihoo.wifistore.R;

public class FloatNotifyButtonClickListener implements View.OnClickListener {
    final FloatNotificationActivity activity;

    public FloatNotifyButtonClickListener(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_orange_btn:
            case R.id.notify_blue_btn:
                Intent action = (Intent) v.getTag();
                // A button without an Intent tag does nothing and the notification stays shown;
                // clicks on other view ids are ignored.
                if (action != null) {
                    activity.sendBroadcast(action);
                    FloatNotificationActivity.hideNotificationFrom(activity);
                }
                break;
        }
    }
}
