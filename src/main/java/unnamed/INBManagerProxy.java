package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of {@link INBManager} for the UI process: each call is sent to
 * {@link WifiServiceStub} (WifiServiceImpl) in the ":service" process.
 */
class INBManagerProxy implements INBManager {

    private final IBinder remote;

    INBManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    private static Parcel begin() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(WifiServiceStub.DESCRIPTOR);
        return data;
    }

    private Parcel call(int code, Parcel data) throws RemoteException {
        return call(remote, code, data);
    }

    /** sends the call; the caller reads and recycles the returned reply */
    static Parcel call(IBinder remote, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    private void callVoid(int code, Parcel data) throws RemoteException {
        call(code, data).recycle();
    }

    private boolean callBoolean(int code, Parcel data) throws RemoteException {
        Parcel reply = call(code, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private List<WifiNetwork> callList(int code, boolean needCurrentAp) throws RemoteException {
        Parcel data = begin();
        data.writeInt(needCurrentAp ? 1 : 0);
        Parcel reply = call(code, data);
        try {
            return reply.createTypedArrayList(WifiNetwork.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    private void callWithNetwork(int code, WifiNetwork network) throws RemoteException {
        Parcel data = begin();
        WifiServiceStub.writeParcelable(data, network);
        callVoid(code, data);
    }

    private static IBinder binderOf(NBManagerCallback callback) {
        return callback instanceof IBinder ? (IBinder) callback : null;
    }

    @Override
    public void registerCallback(NBManagerCallback callback) throws RemoteException {
        Parcel data = begin();
        data.writeStrongBinder(binderOf(callback));
        callVoid(WifiServiceStub.TRANSACTION_registerCallback, data);
    }

    @Override
    public void unregisterCallback(NBManagerCallback callback) throws RemoteException {
        Parcel data = begin();
        data.writeStrongBinder(binderOf(callback));
        callVoid(WifiServiceStub.TRANSACTION_unregisterCallback, data);
    }

    @Override
    public void checkState() throws RemoteException {
        callVoid(WifiServiceStub.TRANSACTION_checkState, begin());
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        return callBoolean(WifiServiceStub.TRANSACTION_isEnabled, begin());
    }

    @Override
    public boolean setWifiEnabled(boolean enabled) throws RemoteException {
        Parcel data = begin();
        data.writeInt(enabled ? 1 : 0);
        return callBoolean(WifiServiceStub.TRANSACTION_setWifiEnabled, data);
    }

    @Override
    public void scan() throws RemoteException {
        callVoid(WifiServiceStub.TRANSACTION_scan, begin());
    }

    @Override
    public void connect(WifiNetwork accessPoint) throws RemoteException {
        callWithNetwork(WifiServiceStub.TRANSACTION_connect, accessPoint);
    }

    @Override
    public void disconnect() throws RemoteException {
        callVoid(WifiServiceStub.TRANSACTION_disconnect, begin());
    }

    @Override
    public int getState() throws RemoteException {
        Parcel reply = call(WifiServiceStub.TRANSACTION_getState, begin());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isConnected() throws RemoteException {
        return callBoolean(WifiServiceStub.TRANSACTION_isConnected, begin());
    }

    @Override
    public boolean isConnecting() throws RemoteException {
        return callBoolean(WifiServiceStub.TRANSACTION_isConnecting, begin());
    }

    @Override
    public boolean isNeedTimecard() throws RemoteException {
        return callBoolean(WifiServiceStub.TRANSACTION_isNeedTimecard, begin());
    }

    @Override
    public WifiNetwork getCurrentAccessPoint() throws RemoteException {
        Parcel reply = call(WifiServiceStub.TRANSACTION_getCurrentAccessPoint, begin());
        try {
            return WifiServiceStub.readParcelable(reply, WifiNetwork.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getCurrentMac() throws RemoteException {
        Parcel reply = call(WifiServiceStub.TRANSACTION_getCurrentMac, begin());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public CheckResult getCurrentCheckResult() throws RemoteException {
        Parcel reply = call(WifiServiceStub.TRANSACTION_getCurrentCheckResult, begin());
        try {
            return WifiServiceStub.readParcelable(reply, CheckResult.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setCurrentApInfo(WifiInfo3 wifiInfo3) throws RemoteException {
        Parcel data = begin();
        WifiServiceStub.writeParcelable(data, wifiInfo3);
        callVoid(WifiServiceStub.TRANSACTION_setCurrentApInfo, data);
    }

    @Override
    public void refreshApInfo() throws RemoteException {
        callVoid(WifiServiceStub.TRANSACTION_refreshApInfo, begin());
    }

    @Override
    public List<WifiNetwork> getFreeList(boolean needCurrentAp) throws RemoteException {
        return callList(WifiServiceStub.TRANSACTION_getFreeList, needCurrentAp);
    }

    @Override
    public List<WifiNetwork> getOtherList(boolean needCurrentAp) throws RemoteException {
        return callList(WifiServiceStub.TRANSACTION_getOtherList, needCurrentAp);
    }

    @Override
    public List<WifiNetwork> getSavedList(boolean needCurrentAp) throws RemoteException {
        return callList(WifiServiceStub.TRANSACTION_getSavedList, needCurrentAp);
    }

    @Override
    public void updateAccessPoint(WifiNetwork accessPoint) throws RemoteException {
        callWithNetwork(WifiServiceStub.TRANSACTION_updateAccessPoint, accessPoint);
    }

    @Override
    public void deletePassword(WifiNetwork accessPoint) throws RemoteException {
        callWithNetwork(WifiServiceStub.TRANSACTION_deletePassword, accessPoint);
    }

    @Override
    public void removeAccessPoint(WifiNetwork accessPoint) throws RemoteException {
        callWithNetwork(WifiServiceStub.TRANSACTION_removeAccessPoint, accessPoint);
    }

    @Override
    public boolean addToBlacklist(String bssid) throws RemoteException {
        Parcel data = begin();
        data.writeString(bssid);
        return callBoolean(WifiServiceStub.TRANSACTION_addToBlacklist, data);
    }

    @Override
    public boolean removeFromBlacklist(String bssid) throws RemoteException {
        Parcel data = begin();
        data.writeString(bssid);
        return callBoolean(WifiServiceStub.TRANSACTION_removeFromBlacklist, data);
    }

    @Override
    public boolean removeNetwork(int netId) throws RemoteException {
        Parcel data = begin();
        data.writeInt(netId);
        return callBoolean(WifiServiceStub.TRANSACTION_removeNetwork, data);
    }

    @Override
    public boolean disableNetwork(int netId) throws RemoteException {
        Parcel data = begin();
        data.writeInt(netId);
        return callBoolean(WifiServiceStub.TRANSACTION_disableNetwork, data);
    }
}
