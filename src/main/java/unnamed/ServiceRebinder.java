/*
 * Posted after the service connection is lost: it starts the service, then binds it again, and
 * swallows any Throwable, which leaves wifiService null.
 */
package unnamed;

import android.content.Context;

class ServiceRebinder implements Runnable {

    private Context context;

    public ServiceRebinder(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CallerLog.debug("Wifi", "rebind service");
        try {
            context.startService(ServiceManager.createServiceIntent(context));
            ServiceManager.bindWifiService(context);
        } catch (Throwable t) {

        }
    }
}
