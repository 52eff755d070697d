package unnamed;

import android.content.Context;

/**
 * UI-process side of the binding to com.qihoo.freewifi.service.WifiService;
 * the connection itself is kept by {@link ServiceManager} / {@link ServiceConnectionListener}.
 */
public class WifiServiceBinder {

    public static void init(Context context) {
        ServiceManager.init(context);
    }

    public static void bind(Context context) {
        ServiceManager.init(context);
        ServiceManager.bindWifiService(context);
    }

    public static boolean isBound() {
        return ServiceManager.isServiceBound();
    }
}
