package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL-style base of the Wi-Fi service controller that WifiService returns from onBind
 * (WifiServiceController). WifiService runs in the ":service" process: the UI process
 * wraps the binder in a {@link WifiService2}, which calls the controller directly when
 * it is in the same process and through {@link #onTransact} otherwise.
 */
public abstract class WifiControllerStub extends Binder {

    static final String DESCRIPTOR = "unnamed.WifiController";

    static final int TRANSACTION_getCallback = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_setLogEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_shutdownHelper = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_resumeScan = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_startService = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 5;

    /** the client handle on a controller binder, or null when there is no binder */
    public static WifiService2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new WifiService2(binder);
    }

    /** the Wi-Fi manager of the service */
    public abstract INBManager getCallback();

    /** switches the service process's debug log on/off */
    public abstract void setLogEnabled(boolean enabled);

    /** the account changed: the service process reloads it */
    public abstract void shutdownHelper();

    /** refreshes the floater */
    public abstract void resumeScan();

    /** starts the ongoing notification */
    public abstract void startService();

    /** stops the ongoing notification */
    public abstract void stopService();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getCallback: {
                data.enforceInterface(DESCRIPTOR);
                INBManager manager = getCallback();
                reply.writeNoException();
                reply.writeStrongBinder(manager instanceof IBinder ? (IBinder) manager : null);
                return true;
            }
            case TRANSACTION_setLogEnabled:
                data.enforceInterface(DESCRIPTOR);
                setLogEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_shutdownHelper:
                data.enforceInterface(DESCRIPTOR);
                shutdownHelper();
                reply.writeNoException();
                return true;
            case TRANSACTION_resumeScan:
                data.enforceInterface(DESCRIPTOR);
                resumeScan();
                reply.writeNoException();
                return true;
            case TRANSACTION_startService:
                data.enforceInterface(DESCRIPTOR);
                startService();
                reply.writeNoException();
                return true;
            case TRANSACTION_stopService:
                data.enforceInterface(DESCRIPTOR);
                stopService();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
