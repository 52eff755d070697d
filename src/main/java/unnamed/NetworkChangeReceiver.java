package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Connectivity receiver of {@link WepConnectStrategy}: while it waits for the user to turn mobile
 * data on, the first mobile connection continues the card request.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    final WepConnectStrategy strategy;

    public NetworkChangeReceiver(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (strategy.waitingNetwork && NetworkUtil.isMobileConnected(context)) {
            strategy.waitingNetwork = false;
            strategy.unregisterNetworkReceiver();
            strategy.checkNetworkAndConnect();
        }
    }
}
