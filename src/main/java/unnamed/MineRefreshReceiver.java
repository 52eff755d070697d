/*
 * Broadcast receiver that logs each intent it receives and redraws the fragment. It reacts the
 * same way to every intent and does not read the intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineRefreshReceiver extends BroadcastReceiver {

    final MineFragment fragment;

    public MineRefreshReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CallerLog.debug("MineFragment", "mUIRefreshReceiver: " + intent);
        fragment.refreshView();
    }

}
