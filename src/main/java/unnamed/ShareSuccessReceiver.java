package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

/** After a successful share to the WeChat timeline, claims the coins of the share task. */
public class ShareSuccessReceiver extends BroadcastReceiver {

    final MyScoreActivity activity;

    public ShareSuccessReceiver(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"share_success_action".equals(intent.getAction())) {
            return;
        }
        // task key 1 is the "share to friends" task
        String shareTask = MyScoreActivity.getTaskKeys(activity)[1];
        AsyncApiHelper.completeTask(shareTask, MyScoreActivity.getSignListener(activity));
    }
}
