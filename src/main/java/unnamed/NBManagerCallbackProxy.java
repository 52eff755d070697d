package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Service-side handle on a callback registered from the UI process (one-way calls). */
class NBManagerCallbackProxy implements NBManagerCallback {

    private final IBinder remote;

    NBManagerCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    private static Parcel begin() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(NBManagerCallbackStub.DESCRIPTOR);
        return data;
    }

    private void send(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onCodeChanged(int code) throws RemoteException {
        Parcel data = begin();
        data.writeInt(code);
        send(NBManagerCallbackStub.TRANSACTION_onCodeChanged, data);
    }

    @Override
    public void onError(int code) throws RemoteException {
        Parcel data = begin();
        data.writeInt(code);
        send(NBManagerCallbackStub.TRANSACTION_onError, data);
    }

    @Override
    public void onStart() throws RemoteException {
        send(NBManagerCallbackStub.TRANSACTION_onStart, begin());
    }

    @Override
    public void onStop() throws RemoteException {
        send(NBManagerCallbackStub.TRANSACTION_onStop, begin());
    }

    @Override
    public void onRecordReady(WifiNetwork network, ConnectErrorInfo errorInfo) throws RemoteException {
        Parcel data = begin();
        WifiServiceStub.writeParcelable(data, network);
        WifiServiceStub.writeParcelable(data, errorInfo);
        send(NBManagerCallbackStub.TRANSACTION_onRecordReady, data);
    }
}
