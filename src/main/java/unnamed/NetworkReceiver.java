/*
 * Drives the service from package installs, connectivity changes and screen on/off broadcasts. One
 * connectivity change can run several steps: the connected handler, then a worker restart with a
 * config sync when any network is up, then a notification cancel and database download when Wi-Fi
 * is up.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.freewifi.service.WifiService;

public class NetworkReceiver extends BroadcastReceiver {
    final WifiService service;

    public NetworkReceiver(WifiService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("android.intent.action.PACKAGE_ADDED".equals(action)) {
            // A newly installed package may be a home screen, so the whitelist is rebuilt from the
            // current home package names.
            WifiService.setWhiteListPackages(service, PackageUtils.getHomePackageNames(context));
        } else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            CallerLog.debug("WifiService", "network changed");
            CallerLog.errorToLogcat("WifiService", "ConnectivityManager.CONNECTIVITY_ACTION");
            // Only the network in the broadcast extra decides whether the connected handler runs;
            // a missing extra skips it.
            NetworkInfo extraNetworkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            if(extraNetworkInfo != null && extraNetworkInfo.isConnected()) {
                WifiService.callHandleConnected(service, context);
            }

            ConnectivityManager cmgr = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo mobile = cmgr.getNetworkInfo(0);
            NetworkInfo wifi = cmgr.getNetworkInfo(1);
            // This check is independent of the extra above, so a broadcast about one network going
            // down still syncs while another is connected.
            if((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
                WifiService.startWorkerThread(service);
                CallerLog.errorToLogcat("WifiService", "ConnectivityManager.CONNECTIVITY_ACTION");
                HotspotConfigManager.syncConfigNow();
            }

            if(wifi != null && wifi.isConnected()) {
                CallerLog.errorToLogcat("WifiService", "WiFi Connected");
                HotspotConfigManager.cancelPushNotification();
                HotspotConfigManager.tryDownloadDbNow();
            }
        } else if("android.intent.action.SCREEN_OFF".equals(action)) {
            CallerLog.debug("WifiService", "screen off, pause scan");
            // Message 360 is the one WifiServiceHandler turns into a floater update, so pending
            // updates are dropped while the screen is off.
            WifiService.peekHandler(service).removeMessages(360);
        } else if("android.intent.action.SCREEN_ON".equals(action)) {
            CallerLog.debug("WifiService", "screen on, resume scan");
            WifiService.refreshFloaterDelayed(service);
            WifiService.startWorkerThread(service);
        }

    }
}
