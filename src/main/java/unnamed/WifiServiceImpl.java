/*
 * Serves Wi-Fi requests by delegating each one to the WifiCore singleton, and fans events out to
 * every registered NBManagerCallback. The static handle* methods and the package-private
 * broadcast* methods let other classes in the package trigger that fan-out. The callback list and
 * every broadcast share one lock object, so register and unregister cannot change the list while a
 * broadcast walks it. A callback that throws an Exception is printed and skipped, so later
 * callbacks still run. release() removes the listener the constructor added to WifiCore.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiServiceImpl extends WifiServiceStub
{
    /**
     * Kept as a field so release() removes the same instance the constructor added.
     */
    private WifiEventListener stateListener = new WifiCoreListenerImpl(this);

    /**
     * Guarded by lock; registerCallback adds at most one holder per callback, compared by
     * identity.
     */
    ArrayList<CallbackHolder> callbacks = new ArrayList<CallbackHolder>();

    /**
     * Used as the monitor for every access to callbacks in this class.
     */
    final byte[] lock = new byte[0x01];

    private WifiCore wifiCore;

    /**
     * Bound to the looper of the thread that constructs this object.
     */
    Handler handler = new WifiHandler(this);
    private Context context;

    public WifiServiceImpl(Context context) {
        this.context = context;
        // Listening starts here, so events can arrive before any callback is registered; those
        // broadcasts reach an empty list and are lost.
        this.wifiCore = WifiCore.getInstance(this.context);
        this.wifiCore.addListener(this.stateListener);
    }

    public void release() {
        this.wifiCore.removeListener(this.stateListener);
    }

    /**
     * Linear search by reference rather than equals, returning null when absent. Callers already
     * hold lock, and this synchronized block simply re-enters it.
     */
    private CallbackHolder findCallback(NBManagerCallback callback) {
        synchronized (this.lock) {
            Iterator iterator = callbacks.iterator();

            CallbackHolder holder;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                holder = (CallbackHolder) iterator.next();
            } while (holder.callback != callback);

            return holder;
        }
    }

    // Accessors used by the helper classes.
    static void handleStateMessage(WifiServiceImpl service, WifiState state) {
        // Gives other classes a way into the private broadcast methods.
        service.broadcastState(state);
    }

    static void handleWifiState(WifiServiceImpl service, int state) {
        service.broadcastNetworkEvent(state);
    }

    private void broadcastState(WifiState state) {
        synchronized (this.lock) {
            Iterator iterator = this.callbacks.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                CallbackHolder holder = (CallbackHolder) iterator.next();

                try {
                    // Callbacks receive the state as its ordinal, and MainMessageHandler turns it
                    // back with WifiState.values(), so the enum order must match on both sides.
                    holder.callback.onCodeChanged(state.ordinal());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The int handleWifiState received is passed on unchanged through onError.
     */
    private void broadcastNetworkEvent(int error) {
        synchronized (this.lock) {
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                CallbackHolder holder = (CallbackHolder) iterator.next();

                try {
                    holder.callback.onError(error);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
    }

    /**
     * Connecting, scan-finished and connect-result events go out as onStart, onStop and
     * onRecordReady. The lock is held for the whole loop, so a slow callback delays register and
     * unregister.
     */
    final void broadcastConnecting() {
        synchronized (this.lock) {
            for (CallbackHolder holder : this.callbacks) {
                try {
                    holder.callback.onStart();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void broadcastScanFinished() {
        synchronized (this.lock) {
            for (CallbackHolder holder : this.callbacks) {
                try {
                    holder.callback.onStop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void broadcastConnectResult(WifiNetwork accessPoint, ConnectErrorInfo result) {
        synchronized (this.lock) {
            for (CallbackHolder holder : this.callbacks) {
                try {
                    holder.callback.onRecordReady(accessPoint, result);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void checkState() {
        this.wifiCore.checkState();
    }

    /**
     * Registering the same callback twice leaves one entry, because the lookup and the add happen
     * under the same lock.
     */
    @Override
    public void registerCallback(NBManagerCallback callback) throws RemoteException {
        synchronized (this.lock) {
            if (findCallback(callback) == null) {
                this.callbacks.add(new CallbackHolder(this, callback));
            }
        }
    }

    @Override
    public void unregisterCallback(NBManagerCallback callback) throws RemoteException {
        // For an unknown callback findCallback returns null, and remove(null) leaves the list
        // unchanged.
        synchronized (this.lock) {
            this.callbacks.remove(findCallback(callback));
        }
    }

    @Override
    public boolean addToBlacklist(String bssid) {
        this.wifiCore.addToBlacklist(bssid);
        return true;
    }

    @Override
    public boolean removeFromBlacklist(String bssid) {
        this.wifiCore.removeFromBlacklist(bssid);
        return true;
    }

    @Override
    public void connect(WifiNetwork accessPoint) {
        this.wifiCore.connect(accessPoint);
        // recordClick runs for every connect request that reaches here, after WifiCore.connect
        // returns.
        ApClickStats.recordClick(accessPoint);
    }

    @Override
    public void disconnect() {
        this.wifiCore.disconnect();
    }

    @Override
    public boolean removeNetwork(int netId) {
        this.wifiCore.removeNetwork(netId);
        return false;
    }

    @Override
    public boolean disableNetwork(int netId) {
        this.wifiCore.disableNetwork(netId);
        return false;
    }

    @Override
    public List<WifiNetwork> getFreeList(boolean needCurrentAp) throws RemoteException {
        // When needCurrentAp is false and there is a current network, this builds a new list
        // without every entry whose SSID equals the current one, not just the connected BSSID;
        // otherwise WifiCore's list is returned as is. Example: A(ssid X), B(ssid X), C(ssid Y)
        // with current SSID X gives [C].
        List list = this.wifiCore.getFreeList();
        if (!needCurrentAp) {
            WifiNetwork currentAP = getCurrentAccessPoint();
            if (currentAP != null) {
                ArrayList filteredList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    WifiNetwork temp = ((WifiNetwork) list.get(i));
                    if (!currentAP.getSsid().equals(temp.getSsid())) {
                        filteredList.add(list.get(i));
                    }
                }
                return filteredList;
            }
        }
        return list;
    }

    @Override
    public List<WifiNetwork> getOtherList(boolean needCurrentAp) throws RemoteException {
        // Applies the same SSID filtering as getFreeList to WifiCore's other list.
        List list = this.wifiCore.getOtherList();
        if (!needCurrentAp) {
            WifiNetwork currentAP = getCurrentAccessPoint();
            if (currentAP != null) {
                ArrayList filteredList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    WifiNetwork temp = ((WifiNetwork) list.get(i));
                    if (!currentAP.getSsid().equals(temp.getSsid())) {
                        filteredList.add(list.get(i));
                    }
                }
                return filteredList;
            }
        }
        return list;
    }

    @Override
    public List<WifiNetwork> getSavedList(boolean needCurrentAp) throws RemoteException {
        // Applies the same SSID filtering as getFreeList to WifiCore's saved list.
        List list = this.wifiCore.getSavedList();
        if (!needCurrentAp) {
            WifiNetwork currentAP = getCurrentAccessPoint();
            if (currentAP != null) {
                ArrayList filteredList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    WifiNetwork temp = ((WifiNetwork) list.get(i));
                    if (!currentAP.getSsid().equals(temp.getSsid())) {
                        filteredList.add(list.get(i));
                    }
                }
                return filteredList;
            }
        }
        return list;
    }

    @Override
    public void scan() {
        this.wifiCore.scan();
    }

    @Override
    public boolean setWifiEnabled(boolean enabled) {
        return this.wifiCore.setWifiEnabled(enabled);
    }

    @Override
    public int getState() throws RemoteException {
        // Sends the ordinal, so a receiver must index WifiState.values() with the same enum order.
        return this.wifiCore.getState().ordinal();
    }

    @Override
    public void updateAccessPoint(WifiNetwork accessPoint) {
        this.wifiCore.updateAccessPoint(accessPoint);
    }

    @Override
    public String getCurrentMac() {
        return this.wifiCore.getCurrentMac();
    }

    @Override
    public WifiNetwork getCurrentAccessPoint() throws RemoteException {
        return this.wifiCore.getCurrentAccessPoint();
    }

    @Override
    public void setCurrentApInfo(WifiInfo3 wifiInfo3) throws RemoteException {
        // With no current access point the info is dropped. Otherwise it is set on the object
        // getCurrentAccessPoint returns.
        if (getCurrentAccessPoint() != null) {
            getCurrentAccessPoint().setExtra(wifiInfo3);
        }
    }

    @Override
    public void refreshApInfo() {
        this.wifiCore.refreshApInfo();
    }

    @Override
    public CheckResult getCurrentCheckResult() {
        return this.wifiCore.getCurrentCheckResult();
    }

    @Override
    public boolean isEnabled() {
        return this.wifiCore.isEnabled();
    }

    @Override
    public boolean isConnected() {
        return this.wifiCore.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return this.wifiCore.isConnecting();
    }

    @Override
    public boolean isNeedTimecard() {
        return this.wifiCore.isNeedTimecard();
    }

    @Override
    public void deletePassword(WifiNetwork accessPoint) {
        this.wifiCore.deletePassword(accessPoint);
    }

    @Override
    public void removeAccessPoint(WifiNetwork accessPoint) {
        this.wifiCore.removeAccessPoint(accessPoint);
    }
}
