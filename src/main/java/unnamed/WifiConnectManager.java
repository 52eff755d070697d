package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

/**
 * Service-side connection state machine: runs one connect strategy at a time
 * (take card -> associate -> portal login -> network check) and reports the
 * resulting {@link WifiState} and connect result to {@link WifiCore}.
 *
 * The strategy callbacks ({@link ConnectResultListener}) mean:
 * onConnecting = card confirmed, onConnected = portal login done,
 * onCheckFinished = network check finished, onDisconnected = offline done.
 */
public class WifiConnectManager {

    static final String TAG = "NBConnectManager";

    static final int MSG_OFFLINE_TIMEOUT = 1;
    static final int MSG_TAKECARD_TIMEOUT = 2;
    static final int MSG_CONNECT_TIMEOUT = 3;
    static final int MSG_LOGIN_TIMEOUT = 4;
    static final int MSG_CHECK_TIMEOUT = 5;
    static final int MSG_WAIT_HANGS_GROUP = 31;

    private static final long TIMEOUT_OFFLINE = 15 * 1000;
    private static final long TIMEOUT_TAKECARD = 30 * 1000;
    private static final long TIMEOUT_CONNECT = 30 * 1000;
    private static final long TIMEOUT_LOGIN = 60 * 1000;
    private static final long TIMEOUT_CHECK = 20 * 1000;
    private static final long TIMEOUT_HANDSHAKE = 10 * 1000;

    final Context context;
    final WifiMonitor wifiMonitor;
    final Handler handler;
    ConnectableAccessPoint currentAp;
    WifiState state;
    private ConnectableAccessPoint stateAp; // the access point that the last state was sent for
    private WifiState stateSent; // the state last sent (WifiStateListener2 sets state before it is sent)

    private final WifiCore core;
    private final ConnectResultListener resultListener = new ManagerListenerAdapter(this);
    private final WifiMonitorListener monitorListener = new WifiStateListener2(this);
    private CheckResult checkResult = CheckResult.DEFAULT;

    WifiConnectManager(Context context, WifiCore core) {
        this.context = context;
        this.core = core;
        this.wifiMonitor = WifiMonitor.getInstance(context);
        this.handler = new TimeoutHandler(this);
        WifiState sys = wifiMonitor.getWifiState();
        // an existing connection is only CONNECTED once it has been checked (see refreshConnectState)
        this.state = sys == WifiState.CONNECTED ? WifiState.IDLE : sys;
        this.stateSent = state;
        this.wifiMonitor.addListener(monitorListener);
    }

    static void dispatchError(WifiConnectManager manager, ConnectErrorInfo errorInfo) {
        manager.onError(errorInfo);
    }

    static void dispatchState(WifiConnectManager manager, int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_DISABLED) {
            if (manager.currentAp != null) {
                manager.finishConnect(manager.currentAp, false);
            }
            manager.checkResult = CheckResult.DEFAULT;
        }
        manager.core.onWifiStateChanged(wifiState);
        manager.refreshConnectState();
    }

    public WifiManager getWifiManager() {
        return wifiMonitor.getWifiManager();
    }

    public WifiState getState() {
        return state;
    }

    public CheckResult getCheckResult() {
        return checkResult;
    }

    public boolean isConnected() {
        return state == WifiState.CONNECTED;
    }

    public boolean isConnecting() {
        switch (state) {
            case WAITING_DISCONNECT_LAST:
            case WAITING_SERVER_CONFIRM:
            case CONNECTING:
            case CONNECTING_AUTH:
            case CONNECTING_IPADDR:
            case LOGINING:
            case CHECKING:
                return true;
            default:
                return false;
        }
    }

    /** the current connection is an operator one that is timed */
    public boolean isNeedTimecard() {
        return state == WifiState.CONNECTED && currentAp instanceof ConnectStrategy;
    }

    /** formatted connected time of the operator session, or null */
    public String getConnectTime() {
        if (currentAp instanceof ConnectStrategy) {
            return ((ConnectStrategy) currentAp).getConnectTime();
        }
        return null;
    }

    /** the access point being connected (or connected by us), may be null */
    public WifiNetwork getConnectingAccessPoint() {
        return currentAp != null ? currentAp.getAccessPoint() : null;
    }

    public void connect(WifiNetwork network) {
        if (network == null) {
            return;
        }
        CallerLog.debug(TAG, "connect " + network.getSsid());
        if (currentAp != null) {
            release(currentAp);
            currentAp = null;
        }
        handler.removeCallbacksAndMessages(null);
        checkResult = CheckResult.DEFAULT;
        currentAp = StrategyFactory.createStrategy(this, resultListener, network);
        if (currentAp instanceof ConnectStrategy && !((ConnectStrategy) currentAp).needConfirm()) {
            // the strategy takes a card first, the answer comes in onConnecting()
            setState(WifiState.WAITING_SERVER_CONFIRM);
            handler.sendEmptyMessageDelayed(MSG_TAKECARD_TIMEOUT, TIMEOUT_TAKECARD);
            return;
        }
        startAssociate();
    }

    public void disconnect() {
        CallerLog.debug(TAG, "disconnect");
        if (currentAp instanceof ConnectStrategy && state == WifiState.CONNECTED
                && !((ConnectStrategy) currentAp).needOffline()) {
            // the strategy logs out first, the answer comes in onDisconnected()
            setState(WifiState.OFFLINEING);
            handler.sendEmptyMessageDelayed(MSG_OFFLINE_TIMEOUT, TIMEOUT_OFFLINE);
            return;
        }
        if (currentAp != null) {
            finishConnect(currentAp, true);
        } else {
            wifiMonitor.disconnect();
            refreshConnectState();
        }
    }

    /** abort the running connection without touching the system connection */
    public void stop() {
        CallerLog.debug(TAG, "stop");
        handler.removeCallbacksAndMessages(null);
        if (currentAp != null) {
            release(currentAp);
            currentAp = null;
        }
        refreshConnectState();
    }

    private void startAssociate() {
        if (currentAp == null) {
            return;
        }
        WifiNetwork network = currentAp.getAccessPoint();
        setState(WifiState.CONNECTING);
        currentAp.isRetryable(); // adds, enables and reconnects the network
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, TIMEOUT_CONNECT);
        if (network != null && network.getSecurityCode() != WifiNetwork.SECURITY_NONE) {
            handler.removeMessages(MSG_WAIT_HANGS_GROUP);
            handler.sendEmptyMessageDelayed(MSG_WAIT_HANGS_GROUP, TIMEOUT_HANDSHAKE);
        }
    }

    private void startCheck() {
        if (currentAp == null) {
            return;
        }
        setState(WifiState.CHECKING);
        currentAp.isConnecting(); // starts the network check, the answer comes in onCheckFinished()
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, TIMEOUT_CHECK);
    }

    /** the system reports the Wi-Fi network as connected */
    void handleConnected() {
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_WAIT_HANGS_GROUP);
        WifiInfo info = wifiMonitor.getValidConnectionInfo();
        if (info == null) {
            setState(wifiMonitor.getWifiState());
            return;
        }
        String ssid = WifiNetwork.stripQuotes(info.getSSID());
        WifiNetwork target = currentAp != null ? currentAp.getAccessPoint() : null;
        if (target == null || !ssid.equals(target.getSsid())) {
            // connected by the system (or by another app): only run the check
            if (currentAp != null) {
                release(currentAp);
            }
            WifiNetwork network = core.buildConnectedNetwork(info);
            currentAp = new DefaultConnectStrategy(context, getWifiManager(), resultListener, network);
            startCheck();
            return;
        }
        if (state == WifiState.CONNECTING || state == WifiState.CONNECTING_AUTH
                || state == WifiState.CONNECTING_IPADDR || state == WifiState.DISCONNECTED
                || state == WifiState.IDLE) {
            if (currentAp instanceof ConnectStrategy && (!((ConnectStrategy) currentAp).needLogin()
                    || (((ConnectStrategy) currentAp).isAvailable() && !((ConnectStrategy) currentAp).authenticate()))) {
                // portal login (or a partner's authorisation, e.g. TreeBear) runs, the answer comes in onConnected()
                setState(WifiState.LOGINING);
                handler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, TIMEOUT_LOGIN);
                return;
            }
            startCheck();
        }
    }

    /** the supplicant reported an authentication error (wrong password) */
    void handleAuthFailed() {
        if (currentAp != null && isConnecting()) {
            ConnectErrorInfo errorInfo = new ConnectErrorInfo();
            errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_PASSWORD_INVALID;
            onError(errorInfo);
        }
    }

    /** signal changed: drop the connection record when the system lost it */
    void handleSysDisconnect() {
        if (currentAp != null && state == WifiState.CONNECTED && !wifiMonitor.isWifiConnected()) {
            CallerLog.debug(TAG, "system disconnected " + currentAp.getAccessPoint());
            if (currentAp instanceof ConnectStrategy) {
                ((ConnectStrategy) currentAp).onSysDisconnect();
            }
            finishConnect(currentAp, false);
        } else {
            refreshConnectState();
        }
    }

    /** card confirmed (or not) */
    void onConnecting(ConnectableAccessPoint ap, boolean success) {
        if (ap != currentAp) {
            return;
        }
        handler.removeMessages(MSG_TAKECARD_TIMEOUT);
        if (success) {
            startAssociate();
        } else {
            ConnectErrorInfo errorInfo = new ConnectErrorInfo();
            errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_AUTH_URI_INVALID;
            onError(errorInfo);
        }
    }

    /** portal login done (or failed) */
    void onConnected(ConnectableAccessPoint ap, boolean success) {
        if (ap != currentAp) {
            return;
        }
        handler.removeMessages(MSG_LOGIN_TIMEOUT);
        if (success) {
            startCheck();
        } else {
            ConnectErrorInfo errorInfo = new ConnectErrorInfo();
            errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_AUTH_FAILED;
            onError(errorInfo);
        }
    }

    /** logout finished */
    void onDisconnected(ConnectableAccessPoint ap, boolean success) {
        if (ap != currentAp) {
            return;
        }
        handler.removeMessages(MSG_OFFLINE_TIMEOUT);
        finishConnect(ap, true);
    }

    /** network check finished */
    void onCheckFinished(ConnectableAccessPoint ap, boolean success) {
        if (ap != currentAp) {
            return;
        }
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        CheckResult result = CheckResult.DEFAULT;
        if (ap instanceof BaseConnectStrategy && ((BaseConnectStrategy) ap).state != null) {
            result = ((BaseConnectStrategy) ap).state;
        }
        onCheckDone(ap, result);
    }

    /** the check took too long: treat the connection as made */
    void skipCheck(ConnectableAccessPoint ap, boolean timeout) {
        if (ap != currentAp) {
            return;
        }
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        CheckResult result = CheckResult.DEFAULT;
        if (ap instanceof BaseConnectStrategy) {
            NetCheckManager task = ((BaseConnectStrategy) ap).getConnectTask();
            if (task != null) {
                task.stop();
            }
        }
        onCheckDone(ap, result);
    }

    private void onCheckDone(ConnectableAccessPoint ap, CheckResult result) {
        checkResult = result.copy();
        WifiNetwork network = ap.getAccessPoint();
        if (network != null) {
            network.setValidated(checkResult.state == CheckResult.OK);
        }
        setState(WifiState.CONNECTED);
        core.onConnectResult(network, new ConnectErrorInfo());
    }

    /** end the connection record; optionally disconnect the system connection */
    void finishConnect(ConnectableAccessPoint ap, boolean disconnect) {
        handler.removeCallbacksAndMessages(null);
        if (ap != null) {
            release(ap);
        }
        if (ap == currentAp) {
            currentAp = null;
        }
        checkResult = CheckResult.DEFAULT;
        if (disconnect) {
            wifiMonitor.disconnect();
        }
        refreshConnectState();
    }

    private void onError(ConnectErrorInfo errorInfo) {
        ConnectableAccessPoint ap = currentAp;
        CallerLog.debug(TAG, "connect error " + (errorInfo != null ? errorInfo.errorCode : 0));
        handler.removeCallbacksAndMessages(null);
        WifiNetwork network = ap != null ? ap.getAccessPoint() : null;
        if (ap != null) {
            release(ap);
            currentAp = null;
        }
        checkResult = CheckResult.DEFAULT;
        if (network != null) {
            network.recordAttempt();
            wifiMonitor.disconnect();
            if (network.getNetworkId() >= 0 && !network.isSaved()) {
                // a network we added just for this attempt is removed again
                getWifiManager().disableNetwork(network.getNetworkId());
            }
        }
        refreshConnectState();
        core.onConnectResult(network, errorInfo != null ? errorInfo : new ConnectErrorInfo());
    }

    private void release(ConnectableAccessPoint ap) {
        try {
            if (ap instanceof ConnectStrategy) {
                ((ConnectStrategy) ap).destroy();
                WifiLauncher.releaseWifiLock(); // the timed operator session is over
            } else {
                ap.connect(); // BaseConnectStrategy: stops the check and drops references
            }
            ap.onFinish();
        } catch (Throwable e) {
            CallerLog.error(TAG, "release strategy failed: " + e);
        }
    }

    /** recompute the state from the system state and the running connection */
    void refreshConnectState() {
        WifiState sys = wifiMonitor.getWifiState();
        WifiState newState;
        if (sys == WifiState.DISABLED) {
            newState = WifiState.DISABLED;
        } else if (currentAp == null) {
            if (sys == WifiState.CONNECTED && state != WifiState.CONNECTED) {
                // connected outside of a connect() call: the check decides
                handleConnected();
                return;
            }
            newState = sys;
        } else {
            switch (state) {
                case WAITING_DISCONNECT_LAST:
                case WAITING_SERVER_CONFIRM:
                case LOGINING:
                case OFFLINEING:
                    newState = state;
                    break;
                case CHECKING:
                    if (sys != WifiState.CONNECTED) {
                        // lost the network while checking
                        finishConnect(currentAp, false);
                        return;
                    }
                    newState = state;
                    break;
                case CONNECTED:
                    newState = sys == WifiState.CONNECTED ? WifiState.CONNECTED : sys;
                    break;
                default:
                    if (sys == WifiState.CONNECTING || sys == WifiState.CONNECTING_AUTH
                            || sys == WifiState.CONNECTING_IPADDR) {
                        newState = sys;
                    } else if (sys == WifiState.CONNECTED) {
                        handleConnected();
                        return;
                    } else {
                        newState = WifiState.CONNECTING;
                    }
                    break;
            }
        }
        setState(newState);
    }

    private void setState(WifiState newState) {
        if (newState == null || newState == stateSent && currentAp == stateAp) {
            return;
        }
        CallerLog.debug(TAG, "state " + state + " -> " + newState);
        state = newState;
        stateAp = currentAp;
        stateSent = newState;
        core.onConnectStateChanged(newState);
    }
}
