package unnamed;

import android.os.RemoteException;

/** Callback of the Wi-Fi service core to its clients (state code, errors, scan start/stop, connect result). */
public interface NBManagerCallback {

    /** The connection state changed; code is a {@link WifiState} ordinal. */
    void onCodeChanged(int code) throws RemoteException;

    void onError(int code) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onRecordReady(WifiNetwork network, ConnectErrorInfo errorInfo) throws RemoteException;
}
