/*
 * Handles the banner's two buttons: it starts the intent from the button's tag as a new task, then
 * dismisses the banner. When the banner's context is the service, it also clears the matching
 * system notification.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.wifistore.R;

class NotifyClickListener implements View.OnClickListener {
    final NotifyBanner owner;

    NotifyClickListener(NotifyBanner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.notify_orange_btn:
            case R.id.notify_blue_btn:{
                // A null tag means no intent; the click is ignored and the banner stays.
                Intent i = (Intent) v.getTag();
                if(i != null)
                {
                    // setFlags replaces all of the intent's flags with NEW_TASK, which a
                    // non-activity context needs to start an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(i);
                    owner.dismiss();
                    // A high-priority action clears only that notification, the offline action
                    // clears none, and any other action clears the regular notification.
                    if(owner.context instanceof WifiService)
                    {
                        String action = i.getAction();
                        if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY".equals(action))
                        {
                            ((WifiService)owner.context).getNotificationHelper().cancelHighPriority();
                        }
                        else if(!"com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE".equals(action))
                        {
                            ((WifiService)owner.context).getNotificationHelper().cancelNotification();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    
}
