package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * AIDL-style base of the service-side implementation of {@link INBManager}
 * ({@link WifiServiceImpl}). WifiService runs in the ":service" process, so the UI
 * process reaches it through {@link INBManagerProxy}; this stub unpacks those calls.
 * In the same process the implementation itself is used ({@link #asInterface}).
 */
public abstract class WifiServiceStub extends Binder implements INBManager {

    static final String DESCRIPTOR = "unnamed.INBManager";

    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_checkState = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_setWifiEnabled = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_scan = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_isConnecting = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_isNeedTimecard = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_getCurrentAccessPoint = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_getCurrentMac = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_getCurrentCheckResult = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_setCurrentApInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_refreshApInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_getFreeList = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_getOtherList = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_getSavedList = IBinder.FIRST_CALL_TRANSACTION + 19;
    static final int TRANSACTION_updateAccessPoint = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_deletePassword = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_removeAccessPoint = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_addToBlacklist = IBinder.FIRST_CALL_TRANSACTION + 23;
    static final int TRANSACTION_removeFromBlacklist = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_removeNetwork = IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_disableNetwork = IBinder.FIRST_CALL_TRANSACTION + 26;

    /** the Wi-Fi manager behind a binder: the implementation itself in-process, else a proxy */
    public static INBManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder instanceof INBManager) {
            return (INBManager) binder;
        }
        return new INBManagerProxy(binder);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_registerCallback || code > TRANSACTION_disableNetwork) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_registerCallback:
                registerCallback(NBManagerCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                unregisterCallback(NBManagerCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_checkState:
                checkState();
                reply.writeNoException();
                return true;
            case TRANSACTION_isEnabled: {
                boolean result = isEnabled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_setWifiEnabled: {
                boolean result = setWifiEnabled(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_scan:
                scan();
                reply.writeNoException();
                return true;
            case TRANSACTION_connect:
                connect(readParcelable(data, WifiNetwork.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_disconnect:
                disconnect();
                reply.writeNoException();
                return true;
            case TRANSACTION_getState: {
                int result = getState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_isConnected: {
                boolean result = isConnected();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isConnecting: {
                boolean result = isConnecting();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isNeedTimecard: {
                boolean result = isNeedTimecard();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_getCurrentAccessPoint: {
                WifiNetwork result = getCurrentAccessPoint();
                reply.writeNoException();
                writeParcelable(reply, result);
                return true;
            }
            case TRANSACTION_getCurrentMac: {
                String result = getCurrentMac();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_getCurrentCheckResult: {
                CheckResult result = getCurrentCheckResult();
                reply.writeNoException();
                writeParcelable(reply, result);
                return true;
            }
            case TRANSACTION_setCurrentApInfo:
                setCurrentApInfo(readParcelable(data, WifiInfo3.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_refreshApInfo:
                refreshApInfo();
                reply.writeNoException();
                return true;
            case TRANSACTION_getFreeList: {
                java.util.List<WifiNetwork> result = getFreeList(data.readInt() != 0);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case TRANSACTION_getOtherList: {
                java.util.List<WifiNetwork> result = getOtherList(data.readInt() != 0);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case TRANSACTION_getSavedList: {
                java.util.List<WifiNetwork> result = getSavedList(data.readInt() != 0);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case TRANSACTION_updateAccessPoint:
                updateAccessPoint(readParcelable(data, WifiNetwork.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_deletePassword:
                deletePassword(readParcelable(data, WifiNetwork.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_removeAccessPoint:
                removeAccessPoint(readParcelable(data, WifiNetwork.CREATOR));
                reply.writeNoException();
                return true;
            case TRANSACTION_addToBlacklist: {
                boolean result = addToBlacklist(data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_removeFromBlacklist: {
                boolean result = removeFromBlacklist(data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_removeNetwork: {
                boolean result = removeNetwork(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_disableNetwork: {
                boolean result = disableNetwork(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
