/*
 * Static holder for the Wi-Fi service binding, shared with ServiceConnectionListener and
 * ServiceRebinder. init must run before any connection callback; it creates the connection manager
 * and rebind task once and keeps the first context given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.qihoo.freewifi.service.WifiService;

public final class ServiceManager {

    private static ServiceConnection connection = new ServiceConnectionListener();

    static WifiService2 wifiService;

    static WifiConnectionManager connectionManager;

    static ServiceRebinder rebindTask;

    /**
     * Created during class loading, so it uses the Looper of the thread that first touches this
     * class, and that thread must have one.
     */
    static Handler mainHandler = new Handler();

    public static void init(Context context) {
        if (connectionManager == null) {
            connectionManager = WifiConnectionManager.getInstance(context);
        }

        if (rebindTask == null) {
            rebindTask = new ServiceRebinder(context);
        }
    }

    public static void bindWifiService(Context context) {
        Intent intent = createServiceIntent(context);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static boolean isServiceBound() {
        return wifiService != null;
    }

    static Intent createServiceIntent(Context context) {
        return new Intent(context, WifiService.class);
    }
}
