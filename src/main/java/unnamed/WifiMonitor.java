/*
 * Turns Wi-Fi system broadcasts into calls on WifiMonitorListener objects and answers direct
 * questions about the Wi-Fi state. A single shared instance registers a WifiReceiver for seven
 * actions; the receiver passes each intent to dispatchIntent, which picks the notify method for
 * that action. Each notify method loops over a copy of the listener list. The query methods ask
 * WifiManager and ConnectivityManager directly and turn any failure into false, null or a fallback
 * state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * provide wifi status monitor and information
 * 
 *
 */
public class WifiMonitor {

    private Context context;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private ArrayList<WifiMonitorListener> listeners;
    

    /**
     * Created with the field, so it is ready before the constructor registers it.
     */
    private BroadcastReceiver receiver = new WifiReceiver(this);

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WifiMonitor instance = null;

    /** get wifi monitor instance */
    public static WifiMonitor getInstance(Context context) {
        if (null == instance)
            instance = new WifiMonitor(context);
        return instance;
    }

    /** do not call this constructor */
    WifiMonitor(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context
                .getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // The last two actions are given as plain strings rather than WifiManager constants.
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        this.context.registerReceiver(receiver, filter);
    }

    /** add monitor listener */
    public void addListener(WifiMonitorListener listener) {
        if (null == listeners)
            listeners = new ArrayList<WifiMonitorListener>();

        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /** dispatch monitored event */
    void dispatchIntent(Context context, Intent intent) {
        if (intent == null)
            return;

        try {
            String action = intent.getAction();

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing state extra is reported as WIFI_STATE_DISABLED.
                notifyWifiState(intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED));

            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelable = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = (NetworkInfo) parcelable;
                // Network info for other network types is not passed on.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    notifyNetworkInfo(networkInfo);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
                    .equals(action)) {

                notifyScanResults();
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION
                    .equals(action)) {
                // Reads the new supplicant state by its extra name; the error code defaults to 0
                // when the extra is missing.
                Parcelable parcelable = intent
                        .getParcelableExtra("newState");
                SupplicantState state = (SupplicantState) parcelable;
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                notifySupplicantState(state,error);
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                notifyRssiChanged();
            } else if ("android.net.wifi.CONFIGURED_NETWORKS_CHANGE"
                    .equals(action)) {
                notifyConfigChanged();
            } else if ("android.net.wifi.LINK_CONFIGURATION_CHANGED"
                    .equals(action)) {
                notifyLinkChanged();
            }
        } catch (Throwable e) {

        }

    }

    /** notify wifi state changed */
    private void notifyWifiState(int state) {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onWifiState(state);
        }
    }

    /** notify network changed */
    private void notifyNetworkInfo(NetworkInfo info) {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onNetworkChanged(info);
        }
    }

    /** notify wifi list changed */
    private void notifyScanResults() {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onScanResults();
        }
    }

    /** notify supplicant state changed */
    private void notifySupplicantState(SupplicantState state,int error) {
        if (null == listeners || null == state)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onSupplicantState(state,error);
        }
    }

    /** notify rssi changed */
    private void notifyRssiChanged() {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onRssiChanged();
        }
    }

    /** notify configed list changed */
    private void notifyConfigChanged() {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onConfigChanged();
        }
    }

    /** notify link configure changed */
    private void notifyLinkChanged() {
        if (null == listeners)
            return;

        ArrayList<WifiMonitorListener> listener = new ArrayList<WifiMonitorListener>(
                listeners);

        for (WifiMonitorListener listener2 : listener) {
            listener2.onLinkChanged();
        }
    }

    /** set wifi status */
    public boolean setEnabled(boolean enable) {
        return wifiManager.setWifiEnabled(enable);
    }

    /** is wifi enabled */
    public boolean isWifiEnabled() {
        boolean result = false;
        try {
            result = wifiManager.isWifiEnabled();
        } catch (Throwable e) {

        }
        return result;
    }

    /** is wifi connected */
    public boolean isWifiConnected() {

        if (isWifiEnabled()) {

            try {
                NetworkInfo wifiNetwork = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return wifiNetwork.isConnected();
            } catch (Throwable e) {

            }
        }
        return false;

    }

    /** similar with getConnectionInfo, but filtered invalid networks */
    public WifiInfo getValidConnectionInfo() {
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Throwable e) {

        }

        if (null == info || -1 == info.getNetworkId()
                || "00:00:00:00:00:00".equals(info.getBSSID())) {
            info = null;
        } else if (null != info) {
            String ssid = info.getSSID();
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".contains(ssid)
                    || "0x".contains(ssid)) {
                info = null;
            }
        }

        return info;
    }

    /**
     * Returns null if the Wi-Fi NetworkInfo cannot be read.
     */
    public DetailedState getDetailedState() {
        DetailedState state = null;
        try {
            NetworkInfo wifiNetwork = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            state = wifiNetwork.getDetailedState();
        } catch (Exception e) {

        }
        return state;
    }

    /** get current wifi state */
    public WifiState getWifiState() {
        if (!isWifiEnabled())
            return WifiState.DISABLED;
        else if (isWifiConnected())
            return WifiState.CONNECTED;
        else {
            WifiInfo info = getValidConnectionInfo();
            if (null == info) {
                return WifiState.IDLE;
            }else {
                WifiState state = WifiState.IDLE;

                DetailedState detailState = WifiInfo
                        .getDetailedStateOf(info.getSupplicantState());
                CallerLog.debug("NBWiFiMonitor", "" + detailState);

                switch (detailState) {
                case IDLE:
                    state = WifiState.IDLE;
                    break;
                case SCANNING:
                case BLOCKED:
                    break;
                case AUTHENTICATING:
                    state = WifiState.CONNECTING_AUTH;
                    break;
                case OBTAINING_IPADDR:
                    state = WifiState.CONNECTING_IPADDR;
                    break;
                case CONNECTING:
                    state = WifiState.CONNECTING;
                    break;
                case CONNECTED:
                    state = WifiState.CONNECTED;
                    break;
                case DISCONNECTING:
                case DISCONNECTED:
                    state = WifiState.DISCONNECTED;
                    break;
                default:
                    break;
                }
                return state;
            }

        }

    }

    /** disconnect current active network */
    public void disconnect() {
        wifiManager.disconnect();
    }

    public WifiManager getWifiManager() {
        return this.wifiManager;
    }

    /** remove the first saved configuration matching the ssid */
    public void forgetNetwork(String ssid) {
        if (ssid == null)
            return;

        List<WifiConfiguration> networks = null;
        try {
            networks = wifiManager.getConfiguredNetworks();
        } catch (Throwable e) {

        }

        if (networks == null)
            return;

        for (WifiConfiguration wifi : networks) {
            if (wifi.SSID == null)
                continue;
            String ssid0 = wifi.SSID.replaceAll("\"", "");
            if (ssid0.equals(ssid)) {
                wifiManager.removeNetwork(wifi.networkId);
                wifiManager.saveConfiguration();
                return;
            }
        }

    }

}
