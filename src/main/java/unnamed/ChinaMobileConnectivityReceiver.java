package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by ChinaMobileConnectStrategy while it waits for the mobile data the user
 * was asked to switch on (the card is taken over mobile data): once the mobile network
 * is up, the card request goes on.
 */
public class ChinaMobileConnectivityReceiver extends BroadcastReceiver {
    final ChinaMobileConnectStrategy strategy;

    public ChinaMobileConnectivityReceiver(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && networkInfo.isConnected() && strategy.needOpenMobileData) {
            CallerLog.debug("ChinaMobileConnectStrategy", "mobile data connected, take card");
            strategy.needOpenMobileData = false;
            strategy.unregisterReceiver();
            strategy.startConfirmTask();
        }
    }
}
