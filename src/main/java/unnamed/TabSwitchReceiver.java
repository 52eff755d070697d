/*
 * Switches the main activity's tab when the goto-tab broadcast arrives, taking the index from the
 * "tab" int extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.activity.MainActivity;

public class TabSwitchReceiver extends BroadcastReceiver {

    final MainActivity activity;

    public TabSwitchReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and intents with any other action are ignored.
        if (intent == null || !"com.qihoo.wifistore.ACTION_GOTO_TAB".equals(intent.getAction())) {
            return;
        }
        int tab = intent.getIntExtra("tab", -1);
        // Only indexes 0, 1 and 2 are accepted. A missing extra gives -1 and is dropped, as is any
        // index of 3 or more.
        if (tab >= 0 && tab < 3) {
            this.activity.setCurrentTab(tab);
        }
    }
}
