package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Service-side Wi-Fi core: owns the scan list ({@link WifiListManager}), the
 * system monitor ({@link WifiMonitor}) and the connection state machine
 * ({@link WifiConnectManager}), and reports to {@link WifiEventListener}s.
 *
 * Events sent to the listeners: onStateChanged(state) on every connection
 * state change, onWifiState(code) on radio on/off changes (WifiManager codes),
 * onConnectResult(ap, error) when a connection ends, onConnected() when new
 * scan results are available and onDisconnected() when the lists were rebuilt.
 */
public class WifiCore {

    private static final String TAG = "NBWifiCore";

    private static WifiCore instance;

    private final Context context;
    private final WifiMonitor wifiMonitor;
    private final AccessPointStore apStore;
    private final WifiListManager listManager;
    private final WifiConnectManager connectManager;
    private final ArrayList<WifiEventListener> listeners = new ArrayList<WifiEventListener>();
    private final Refreshable listRefreshListener;
    private WifiNetwork currentNetwork;

    public static synchronized WifiCore getInstance(Context context) {
        if (instance == null) {
            // the first caller is WifiServiceImpl with the WifiService itself: the network check
            // of the connect strategies hands push messages to it (NetCheckManager.handlePushMessage)
            instance = new WifiCore(context);
        }
        return instance;
    }

    private WifiCore(Context context) {
        this.context = context;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wifiMonitor = WifiMonitor.getInstance(appContext);
        this.apStore = new AccessPointStore(appContext);
        this.listManager = new WifiListManager(appContext, apStore);
        this.connectManager = new WifiConnectManager(context, this);
        this.listRefreshListener = new Refreshable() {
            @Override
            public void refresh() {
                onListRefreshed();
            }
        };
        this.listManager.addScanListener(listRefreshListener);
        this.connectManager.refreshConnectState();
    }

    public void setHiddenMode(int mode) {
        listManager.setMode(mode);
    }

    public void addListener(WifiEventListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(WifiEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private ArrayList<WifiEventListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<WifiEventListener>(listeners);
        }
    }

    /** re-sends the current state to the listeners */
    public void checkState() {
        connectManager.refreshConnectState();
        WifiState state = getState();
        for (WifiEventListener listener : copyListeners()) {
            listener.onStateChanged(state);
        }
    }

    public void addToBlacklist(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            listManager.addBlackList(ssid);
        }
    }

    public void removeFromBlacklist(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            listManager.removeBlackList(ssid);
        }
    }

    public void connect(WifiNetwork network) {
        connectManager.connect(network);
    }

    public void disconnect() {
        connectManager.disconnect();
    }

    /** forgets the saved configuration and the stored password of the AP */
    public void deletePassword(WifiNetwork network) {
        if (network == null) {
            return;
        }
        WifiManager wifiManager = wifiMonitor.getWifiManager();
        if (network.getNetworkId() >= 0) {
            wifiManager.removeNetwork(network.getNetworkId());
            wifiManager.saveConfiguration();
        } else {
            wifiMonitor.forgetNetwork(network.getSsid());
        }
        apStore.deleteAccessPoint(network);
        apStore.evictFromCache(network.getBssid());
        listManager.updateAccessPointList2();
        listManager.dispatchWifiScanned();
    }

    public void removeAccessPoint(WifiNetwork network) {
        if (network == null) {
            return;
        }
        apStore.deleteAccessPoint(network);
        listManager.removeNetwork(network);
    }

    public void updateAccessPoint(WifiNetwork network) {
        if (network != null) {
            listManager.saveAccessPoint(network);
        }
    }

    public boolean removeNetwork(int networkId) {
        WifiManager wifiManager = wifiMonitor.getWifiManager();
        boolean removed = wifiManager.removeNetwork(networkId);
        if (removed) {
            wifiManager.saveConfiguration();
        }
        listManager.updateAccessPointList2();
        listManager.dispatchWifiScanned();
        return removed;
    }

    public void disableNetwork(int networkId) {
        listManager.disableNetwork(networkId);
    }

    public List<WifiNetwork> getFreeList() {
        return listManager.getFreeList2();
    }

    public List<WifiNetwork> getOtherList() {
        return listManager.getOtherList2();
    }

    public List<WifiNetwork> getSavedList() {
        ArrayList<WifiNetwork> saved = new ArrayList<WifiNetwork>();
        for (WifiNetwork network : new ArrayList<WifiNetwork>(listManager.getList2())) {
            if (network.hasConfiguration()) {
                saved.add(network);
            }
        }
        return saved;
    }

    public void scan() {
        listManager.scan2();
    }

    public boolean setWifiEnabled(boolean enabled) {
        return wifiMonitor.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return wifiMonitor.isWifiEnabled();
    }

    public WifiState getState() {
        return connectManager.getState();
    }

    public boolean isConnected() {
        return connectManager.isConnected();
    }

    public boolean isConnecting() {
        return connectManager.isConnecting();
    }

    public boolean isNeedTimecard() {
        return connectManager.isNeedTimecard();
    }

    /** the connected time text of a timed (operator) connection, or null */
    public String getCurrentMac() {
        return connectManager.getConnectTime();
    }

    public CheckResult getCurrentCheckResult() {
        return connectManager.getCheckResult();
    }

    /** asks the server again for the information of the visible APs */
    public void refreshApInfo() {
        listManager.fetchAllPasswords();
    }

    /**
     * The AP being connected, or the AP the system is connected to. The same
     * object is returned while the BSSID stays the same, so extra info set on it is kept.
     */
    public WifiNetwork getCurrentAccessPoint() {
        WifiNetwork connecting = connectManager.getConnectingAccessPoint();
        if (connecting != null && (connectManager.isConnecting() || connectManager.isConnected())) {
            if (currentNetwork == null || !TextUtils.equals(currentNetwork.getSsid(), connecting.getSsid())) {
                currentNetwork = connecting;
            }
            return currentNetwork;
        }
        WifiInfo info = wifiMonitor.getValidConnectionInfo();
        if (info == null || !wifiMonitor.isWifiConnected()) {
            currentNetwork = null;
            return null;
        }
        if (currentNetwork != null && TextUtils.equals(currentNetwork.getBssid(), info.getBSSID())) {
            currentNetwork.updateFromWifiInfo(scanResults(), info, wifiMonitor.getDetailedState());
            return currentNetwork;
        }
        currentNetwork = buildConnectedNetwork(info);
        return currentNetwork;
    }

    /** builds the network record of the system connection, with stored and server info */
    WifiNetwork buildConnectedNetwork(WifiInfo info) {
        WifiNetwork network = WifiNetwork.fromWifiInfo(scanResults(), info, wifiMonitor.getDetailedState());
        listManager.fillAccessPointInfo(network);
        return network;
    }

    private List<ScanResult> scanResults() {
        try {
            List<ScanResult> results = wifiMonitor.getWifiManager().getScanResults();
            return results != null ? results : new ArrayList<ScanResult>();
        } catch (Throwable e) {
            return new ArrayList<ScanResult>();
        }
    }

    /* events from the connect manager and the list manager */

    void onConnectStateChanged(WifiState state) {
        if (state == WifiState.DISABLED || state == WifiState.IDLE || state == WifiState.DISCONNECTED) {
            currentNetwork = null;
        }
        for (WifiEventListener listener : copyListeners()) {
            listener.onStateChanged(state);
        }
    }

    void onWifiStateChanged(int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            listManager.scan2();
        }
        for (WifiEventListener listener : copyListeners()) {
            listener.onWifiState(wifiState);
        }
    }

    void onConnectResult(WifiNetwork network, ConnectErrorInfo errorInfo) {
        if (network != null) {
            listManager.reportConnectResult(network);
        }
        for (WifiEventListener listener : copyListeners()) {
            listener.onConnectResult(network, errorInfo);
        }
    }

    private void onListRefreshed() {
        CallerLog.debug(TAG, "list refreshed");
        for (WifiEventListener listener : copyListeners()) {
            listener.onConnected();
            listener.onDisconnected();
        }
    }
}
