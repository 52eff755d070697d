/*
 * Listens for connectivity-change broadcasts. While the map activity is visible and the network
 * reported in the intent is connected, it requests a new location with a 2000 ms parameter and the
 * activity as callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.qihoo.freewifi.activity.MapActivity;

public class MapNetworkReceiver extends BroadcastReceiver {

    final MapActivity activity;

    public MapNetworkReceiver(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the activity is not visible are dropped.
        if (MapActivity.isVisible(this.activity)) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                CallerLog.debug("MapActivity", "网络状态已经改变");
                // The "networkInfo" key is the value of ConnectivityManager.EXTRA_NETWORK_INFO.
                if (((NetworkInfo) intent.getParcelableExtra("networkInfo")).isConnected()) {
                    MapActivity.requestLocation(this.activity, 2000L, this.activity);
                }
            }
        }
    }
}
