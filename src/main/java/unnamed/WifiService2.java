package unnamed;

import android.os.RemoteException;

/**
 * Client handle on the bound Wi-Fi service controller ({@link WifiControllerStub},
 * implemented by WifiServiceController in WifiService). Gives the Wi-Fi manager
 * ({@link INBManager}) and forwards the service control calls.
 */
public class WifiService2 {

    private final WifiControllerStub controller;

    public WifiService2(WifiControllerStub controller) {
        this.controller = controller;
    }

    /** the Wi-Fi manager of the service */
    public INBManager getService() throws RemoteException {
        return controller.getCallback();
    }

    /** starts the ongoing notification (and floater) of the service */
    public void start() throws RemoteException {
        controller.startService();
    }

    /** the account changed: the service process reloads it */
    public void stop() throws RemoteException {
        controller.shutdownHelper();
    }

    /** stops the ongoing notification of the service */
    public void pause() throws RemoteException {
        controller.stopService();
    }

    /** refreshes the floater of the service */
    public void resume() throws RemoteException {
        controller.resumeScan();
    }

    /** switches the service process's debug log on/off */
    public void setAutoConnect(boolean enabled) throws RemoteException {
        controller.setSharedFlag(enabled);
    }
}
