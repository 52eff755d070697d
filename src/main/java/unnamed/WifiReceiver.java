/*
 * Broadcast receiver that hands every received intent and its context to
 * WifiMonitor.dispatchIntent without any filtering of its own.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiReceiver extends BroadcastReceiver {

    final WifiMonitor reference ;
    WifiReceiver(WifiMonitor monitor0){reference = monitor0 ;}
    @Override
    public void onReceive(Context context, Intent intent) {
        reference.dispatchIntent(context, intent);
    }
    
}
