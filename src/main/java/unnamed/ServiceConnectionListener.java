/*
 * Keeps ServiceManager's static binder reference in step with the binding. Connecting wraps the
 * binder and publishes it to the connection manager; disconnecting clears it and schedules a
 * rebind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionListener implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ServiceManager.wifiService = WifiControllerStub.asInterface(service);
        ServiceManager.connectionManager.attachServiceManager(ServiceManager.wifiService);
        CallerLog.debug("Wifi", "service connected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CallerLog.debug("Wifi", "service disconnected");
        ServiceManager.wifiService = null;
        // Removing first keeps at most one rebind queued; ServiceManager.init must already have
        // created rebindTask.
        ServiceManager.mainHandler.removeCallbacks(ServiceManager.rebindTask);
        ServiceManager.mainHandler.post(ServiceManager.rebindTask);
    }
}
