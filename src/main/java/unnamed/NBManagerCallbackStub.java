package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

/**
 * AIDL-style base of the {@link NBManagerCallback} implementations. A callback
 * registered from the UI process reaches WifiServiceImpl in the ":service" process
 * as a binder; the service calls it back through {@link NBManagerCallbackProxy}.
 */
public abstract class NBManagerCallbackStub extends Binder implements NBManagerCallback {

    static final String DESCRIPTOR = "unnamed.NBManagerCallback";

    static final int TRANSACTION_onCodeChanged = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onRecordReady = IBinder.FIRST_CALL_TRANSACTION + 4;

    /** one proxy per remote callback, so register/unregister see the same object */
    private static final HashMap<IBinder, NBManagerCallbackProxy> proxies = new HashMap<IBinder, NBManagerCallbackProxy>();

    public static NBManagerCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder instanceof NBManagerCallback) {
            return (NBManagerCallback) binder;
        }
        synchronized (proxies) {
            NBManagerCallbackProxy proxy = proxies.get(binder);
            if (proxy == null) {
                proxy = new NBManagerCallbackProxy(binder);
                proxies.put(binder, proxy);
            }
            return proxy;
        }
    }

    @Override
    public abstract void onCodeChanged(int code);

    @Override
    public abstract void onError(int code);

    @Override
    public abstract void onStart();

    @Override
    public abstract void onStop();

    @Override
    public abstract void onRecordReady(WifiNetwork network, ConnectErrorInfo errorInfo);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onCodeChanged:
                data.enforceInterface(DESCRIPTOR);
                onCodeChanged(data.readInt());
                return true;
            case TRANSACTION_onError:
                data.enforceInterface(DESCRIPTOR);
                onError(data.readInt());
                return true;
            case TRANSACTION_onStart:
                data.enforceInterface(DESCRIPTOR);
                onStart();
                return true;
            case TRANSACTION_onStop:
                data.enforceInterface(DESCRIPTOR);
                onStop();
                return true;
            case TRANSACTION_onRecordReady: {
                data.enforceInterface(DESCRIPTOR);
                WifiNetwork network = WifiServiceStub.readParcelable(data, WifiNetwork.CREATOR);
                ConnectErrorInfo errorInfo = WifiServiceStub.readParcelable(data, ConnectErrorInfo.CREATOR);
                onRecordReady(network, errorInfo);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
