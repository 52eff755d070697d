/*
 * Translates WifiMonitor events into WifiConnectManager calls. Wi-Fi on/off changes go out through
 * dispatchState, network CONNECTED leads to handleConnected and DISCONNECTING or DISCONNECTED to
 * refreshConnectState, and supplicant states cancel the handshake timeout or report auth failure.
 * RSSI changes call handleSysDisconnect; config and link changes are ignored.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class WifiStateListener2 extends WifiMonitorListener {
    final WifiConnectManager manager;

    WifiStateListener2(WifiConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWifiState(int state) {
        // Only ENABLED also resets the manager state to IDLE; WIFI_STATE_UNKNOWN matches no branch
        // and is not forwarded.
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            manager.state = WifiState.IDLE;
            WifiConnectManager.dispatchState(manager, state);
        } else if (state == WifiManager.WIFI_STATE_ENABLING ||
                   state == WifiManager.WIFI_STATE_DISABLED ||
                   state == WifiManager.WIFI_STATE_DISABLING) {
            WifiConnectManager.dispatchState(manager, state);
        }
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
        // Other network states, such as CONNECTING, cause no call here.
        if (info.getState() == NetworkInfo.State.CONNECTED) {
            manager.handleConnected();
        } else if (info.getState() == NetworkInfo.State.DISCONNECTING
                   || info.getState() == NetworkInfo.State.DISCONNECTED) {
            manager.refreshConnectState();
        }
    }

    @Override
    public void onSupplicantState(SupplicantState state, int reason) {
        CallerLog.debug(WifiConnectManager.TAG, "onSupplicantStateChanged: " + state);
        // Null, INACTIVE, INVALID and UNINITIALIZED states are ignored entirely.
        if (state != null && state != SupplicantState.INACTIVE && state != SupplicantState.INVALID
                && state != SupplicantState.UNINITIALIZED) {
            // Reaching either handshake cancels the pending code-31 message, so TimeoutHandler
            // does not disconnect.
            if (state == SupplicantState.FOUR_WAY_HANDSHAKE || state == SupplicantState.GROUP_HANDSHAKE) {
                CallerLog.debug(WifiConnectManager.TAG, "onSupplicantStateChanged remove " + "MSG_WAIT_HANGS_GROUP");
                manager.handler.removeMessages(31);
            }
            NetworkInfo.DetailedState detail = WifiInfo.getDetailedStateOf(state);
            switch (detail) {
                case DISCONNECTED:
                    // Only a disconnect with reason ERROR_AUTHENTICATING counts as an auth
                    // failure; other reasons do nothing here.
                    if (reason == WifiManager.ERROR_AUTHENTICATING) {
                        manager.handleAuthFailed();
                    }
                    break;
                case CONNECTING:
                case AUTHENTICATING:
                case OBTAINING_IPADDR:
                    // Any intermediate connect phase refreshes the manager's state; detailed
                    // states not listed are ignored.
                    manager.refreshConnectState();
                    break;
            }
        }
    }

    @Override
    public void onConfigChanged() {
    }

    @Override
    public void onRssiChanged() {
        manager.handleSysDisconnect();
    }

    @Override
    public void onLinkChanged() {
    }
}
