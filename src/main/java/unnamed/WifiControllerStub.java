package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * AIDL-style base of the Wi-Fi service controller that WifiService returns from onBind
 * (WifiServiceController). The service is bound in-process, so clients wrap the binder
 * itself in a {@link WifiService2}.
 */
public abstract class WifiControllerStub extends Binder {

    /** the client handle on a controller binder, or null when the binder is not one */
    public static WifiService2 asInterface(IBinder binder) {
        if (binder instanceof WifiControllerStub) {
            return new WifiService2((WifiControllerStub) binder);
        }
        if (binder != null) {
            CallerLog.warn("WifiControllerStub", "not an in-process controller binder: " + binder);
        }
        return null;
    }

    /** the Wi-Fi manager of the service */
    public abstract INBManager getCallback();

    /** switches the service process's debug log on/off */
    public abstract void setSharedFlag(boolean shared);

    /** the account changed: the service process reloads it */
    public abstract void shutdownHelper();

    /** refreshes the floater */
    public abstract void resumeScan();

    /** starts the ongoing notification */
    public abstract void startService();

    /** stops the ongoing notification */
    public abstract void stopService();
}
