package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client handle on the bound Wi-Fi service controller ({@link WifiControllerStub},
 * implemented by WifiServiceController in WifiService). Gives the Wi-Fi manager
 * ({@link INBManager}) and forwards the service control calls: directly when the
 * service is in this process, else over the binder to the ":service" process.
 */
public class WifiService2 {

    /** the controller itself when it lives in this process, else null */
    private final WifiControllerStub controller;
    private final IBinder remote;

    public WifiService2(IBinder binder) {
        this.controller = binder instanceof WifiControllerStub ? (WifiControllerStub) binder : null;
        this.remote = binder;
    }

    private Parcel call(int code, Parcel data) throws RemoteException {
        return INBManagerProxy.call(remote, code, data);
    }

    private static Parcel begin() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(WifiControllerStub.DESCRIPTOR);
        return data;
    }

    /** the Wi-Fi manager of the service */
    public INBManager getService() throws RemoteException {
        if (controller != null) {
            return controller.getCallback();
        }
        Parcel reply = call(WifiControllerStub.TRANSACTION_getCallback, begin());
        try {
            return WifiServiceStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
        }
    }

    /** starts the ongoing notification (and floater) of the service */
    public void start() throws RemoteException {
        if (controller != null) {
            controller.startService();
        } else {
            call(WifiControllerStub.TRANSACTION_startService, begin()).recycle();
        }
    }

    /** the account changed: the service process reloads it */
    public void stop() throws RemoteException {
        if (controller != null) {
            controller.shutdownHelper();
        } else {
            call(WifiControllerStub.TRANSACTION_shutdownHelper, begin()).recycle();
        }
    }

    /** stops the ongoing notification of the service */
    public void pause() throws RemoteException {
        if (controller != null) {
            controller.stopService();
        } else {
            call(WifiControllerStub.TRANSACTION_stopService, begin()).recycle();
        }
    }

    /** refreshes the floater of the service */
    public void resume() throws RemoteException {
        if (controller != null) {
            controller.resumeScan();
        } else {
            call(WifiControllerStub.TRANSACTION_resumeScan, begin()).recycle();
        }
    }

    /** switches the service process's debug log on/off */
    public void setServiceLogEnabled(boolean enabled) throws RemoteException {
        if (controller != null) {
            controller.setLogEnabled(enabled);
        } else {
            Parcel data = begin();
            data.writeInt(enabled ? 1 : 0);
            call(WifiControllerStub.TRANSACTION_setLogEnabled, data).recycle();
        }
    }
}
