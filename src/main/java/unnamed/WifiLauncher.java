package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.service.WifiService;

/** Starts the Wi-Fi service and its engine, and keeps Wi-Fi awake during a timed operator session. */
public class WifiLauncher {

    private static final String TAG = "WifiLauncher";

    private static WifiManager.WifiLock wifiLock;

    /** keeps the Wi-Fi radio on (also with the screen off) while an operator card is timed */
    public static synchronized void acquireWifiLock(Context context) {
        try {
            if (wifiLock == null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return;
                }
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "freewifi_operator");
                wifiLock.setReferenceCounted(false);
            }
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
                CallerLog.debug(TAG, "wifi lock acquired");
            }
        } catch (Exception e) {
            CallerLog.error(TAG, "acquire wifi lock failed: " + e);
        }
    }

    /** lets the Wi-Fi radio sleep again */
    public static synchronized void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            CallerLog.debug(TAG, "wifi lock released");
        }
    }

    /** starts the background Wi-Fi service */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, WifiService.class));
        } catch (Exception e) {
            CallerLog.error(TAG, "start service failed: " + e);
        }
    }

    /** brings the service's Wi-Fi engine up: current state, a scan, and the lock for a timed session */
    public static void launch(WifiService service) {
        WifiCore core = WifiCore.getInstance(service);
        core.checkState();
        if (core.isEnabled()) {
            core.scan();
        }
        if (core.isNeedTimecard()) {
            acquireWifiLock(service);
        }
    }
}
