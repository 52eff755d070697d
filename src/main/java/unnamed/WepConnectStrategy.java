/*
 * Drives a card-based login to one access point through its SDK: mobile-data check, taking a card,
 * connecting, logging in and disconnecting. Each stage has a timer on a main-looper handler that
 * ConnectListener swaps as the SDK reports progress; a timer that fires posts a failure. Every
 * outcome goes through postResult, which queues dispatchResult on the main thread to update
 * AuthState and notify the listener. Helper runnables and listeners share the package-private
 * fields sdk, cardSession, dialog and context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class WepConnectStrategy extends BaseConnectStrategy implements ConnectStrategy {

    private static final String TAG = "ChinaNetConnectStrategy";

    /**
     * Delays in milliseconds: 18 * 1000 = 18000 for taking a card, 20000 for connecting and 40000
     * for logging in.
     */
    private static final int TIMEOUT_CHECK_CARD = 18 * 1000;
    private static final int TIMEOUT_CONNECT = 20 * 1000;
    private static final int TIMEOUT_LOGIN = 40 * 1000;

    /**
     * Set once the mobile-data dialog is shown and the network receiver is registered.
     */
    boolean waitingNetwork = false;

    /**
     * Created by initSdk or resetSdk, possibly later on the main thread when the creating thread
     * has no Looper, so callers check it for null.
     */
    ChinaNetSdk sdk;
    /**
     * Lets registerNetworkReceiver register at most once and unregisterNetworkReceiver unregister
     * only what was registered.
     */
    private boolean receiverRegistered = false;
    private AuthState state;
    /**
     * The current card, created when the SDK reports code 2 or rebuilt from a stored heartbeat. It
     * is null when there is none.
     */
    CardInfo cardSession;
    /**
     * Last dialog shown by ShowDialogRunnable, kept so its view click handler can dismiss it.
     */
    CustomDialog dialog;
    /**
     * Main-looper handler for the stage timers and posted SDK work. It is assigned before initSdk,
     * which may post to it.
     */
    private Handler handler;
    final SdkListener sdkListener = new ConnectListener(this);

    private HeartbeatTask heartbeatTask;
    Context context;

    public WepConnectStrategy(Context context, WifiManager wifiManager,
            ConnectResultListener listener, WifiNetwork accessPoint) {
        super(context, wifiManager, listener, accessPoint);
        Logger.debug(TAG, "start ChinaNet model");
        handler = new Handler(Looper.getMainLooper());
        cardSession = null;
        this.context = context;
        initSdk();
        setState(AuthState.INIT);
    }

    @Override
    public boolean needConfirm() {
        Logger.debug(TAG, "need confirm");
        checkNetworkAndConnect();
        return false;
    }

    @Override
    public boolean needOffline() {
        Logger.debug(TAG, "need offline");
        boolean ret = getState() == AuthState.INIT;
        if (!ret) {
            disconnect();
        }
        return ret;
    }

    @Override
    public boolean needConnect() {
        Logger.debug(TAG, "need connect");
        return getState() == AuthState.INIT;
    }

    @Override
    public boolean needLogin() {
        Logger.debug(TAG, "need login");
        return getState() == AuthState.LOGINED ? true : restoreCardState();
    }

    /**
     * Rebuilds a card session when none exists and HeartbeatUtils holds a valid heartbeat for this
     * SSID, then binds Wi-Fi, sets LOGINED and restarts the SDK. Otherwise it returns whether the
     * state is INIT.
     */
    boolean restoreCardState() {
        boolean ret;
        if (cardSession == null && accessPoint != null
                && HeartbeatUtils.isHeartbeatValid(accessPoint.getSsid())) {
            Logger.debug(TAG, "need restor timer");
            cardSession = new CardInfo();
            HeartbeatInfo hb = HeartbeatUtils.getHeartbeat(accessPoint.getSsid());
            // A missing heartbeat, or one without a token or a positive creation time, leaves an
            // empty CardInfo in place, yet true is still returned.
            if (hb != null) {
                cardSession.sessionId = hb.token;
                cardSession.sessionIdCreateTime = hb.tCreatedTime;
                if (cardSession.sessionId != null
                        && cardSession.sessionIdCreateTime > 0L) {
                    Logger.debug(TAG,
                            new StringBuilder().append("mCardInfo")
                                    .append(cardSession).toString());
                    cardSession.setTimeoutAction(new DisconnectRunnable(this));
                    if (accessPoint != null) {
                        accessPoint.setEnabled(false);
                    }
                    cardSession.setWifi(accessPoint);
                    WifiLauncher.acquireWifiLock(context);
                    cardSession.connect();
                    OperatorUtil.saveConnectedSsid(context, accessPoint);
                    setState(AuthState.LOGINED);
                    resetSdk();
                }
            }
            ret = true;
        } else {
            ret = getState() == AuthState.INIT;
        }
        return ret;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getConnectTime() {
        return cardSession != null && cardSession.getDuration() > 0L ? CommonUtil
                .formatDuration(cardSession.getDuration()) : null;
    }

    @Override
    public void destroy() {
        Logger.debug(TAG, "destory");
        removeConnectTimeout();
        removeTakecardTimeout();
        removeLoginTimeout();
        unregisterNetworkReceiver();
        if (sdk != null) {
            sdk.release();
        }
        HeartbeatUtils.stopHeartbeat();
        if (cardSession != null) {
            cardSession.disconnect();
            HeartbeatUtils.stopHeartbeat();
            removeNetwork3();
            cardSession = null;
        }
        setState(AuthState.INIT);
        super.destroy();
    }

    /**
     * With no Looper on the calling thread and a handler available, creation is posted to the
     * front of the main queue. Otherwise the SDK is built inline.
     */
    void initSdk() {
        if (Looper.myLooper() == null && handler != null) {
            handler.postAtFrontOfQueue(new InitSdkRunnable(this));
        } else {
            sdk = new ChinaNetSdkImpl();
            sdk.setDebugMode(false);
            sdk.init(context, sdkListener);
        }
    }

    /**
     * Starts the SDK, creating and initializing it first when sdk is null; the Looper check
     * mirrors initSdk.
     */
    void resetSdk() {
        Logger.debug(TAG, "resetSDK");
        if (sdk == null) {
            if (Looper.myLooper() == null && handler != null) {
                handler.postAtFrontOfQueue(new InitSdkAndConnectRunnable(this));
            } else {
                sdk = new ChinaNetSdkImpl();
                sdk.setDebugMode(false);
                sdk.init(context, sdkListener);
                sdk.start();
            }
        } else {
            Logger.debug(TAG, "");
            sdk.start();
        }

    }

    /**
     * If mobile data is connected, it starts the take-card timer and the connect. With no mobile
     * data but a SIM present, it waits on the receiver and dialog. With no SIM, it posts section 1
     * detail 3013.
     */
    void checkNetworkAndConnect() {
        if (NetworkUtil.isMobileConnected(context)) {
            startTakecardTimeout();
            startConnectTask();
        } else {
            if (!NetworkUtil.isSimAbsent(context)) {
                registerNetworkReceiver();
                showMobileDataDialog(context);
                waitingNetwork = true;
            } else {
                postResult(1, 3013, "", false);
            }
        }
    }

    /**
     * Without a handler or sdk, the connect is skipped, and the take-card timer started just
     * before this reports the failure.
     */
    void startConnectTask() {
        Logger.debug(TAG, "start connect");
        if (handler != null && sdk != null) {
            handler.post(new StartConnectRunnable(this));
        }
    }

    /**
     * Binds the device after login: it takes the Wi-Fi lock, connects the card session, disables
     * the access point entry and saves it as the connected SSID.
     */
    final void onCardConnected() {
        Logger.debug(TAG, new StringBuilder().append("cardConnect : ")
                .append(cardSession).toString());
        WifiLauncher.acquireWifiLock(context);
        if (cardSession != null) {
            cardSession.connect();
        }
        if (accessPoint != null) {
            accessPoint.setEnabled(false);
        }
        OperatorUtil.saveConnectedSsid(context, accessPoint);
    }

    public void onCardDisconnected() {
        Logger.debug(TAG, new StringBuilder().append("cardDisconnect : ")
                .append(cardSession).toString());
        HeartbeatUtils.stopHeartbeat();
        if (cardSession != null) {
            cardSession.disconnect();
        }
        removeNetwork3();
    }

    void removeNetwork3() {
        if (accessPoint != null) {
            getWifiManager().removeNetwork(accessPoint.getNetworkId());
        }
    }

    /**
     * When StringUtils3.isNull treats cardSession as null, a failed section-4 result with detail
     * 3017 is posted at once. Otherwise it syncs used time, queues the SDK disconnect and
     * unregisters the receiver. Teardown then runs in onCardDisconnected, which
     * ConnectListener.onDisconnectResult calls.
     */
    public void disconnect() {
        Logger.debug(TAG, "disconnect");
        if (StringUtils3.isNull(cardSession)) {
            postResult(4, 3017, null, false);
        } else {
            TimecardUtils.synUsedTime();
            if (handler != null) {
                handler.post(new StopSdkRunnable(this));
            }
            unregisterNetworkReceiver();
        }
    }

    /**
     * Replaces any running heartbeat task. Above API level 10 it runs on the shared thread pool
     * instead of the default serial executor.
     */
    final void onConnectNotice() {
        Logger.debug(TAG, "onConnectNotice ");
        if (heartbeatTask != null) {
            heartbeatTask.cancel(true);
            heartbeatTask = null;
        }
        heartbeatTask = new HeartbeatTask(this);
        if (Build.VERSION.SDK_INT > 10) {
            heartbeatTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            heartbeatTask.execute(new String[0]);
        }
    }

    /**
     * Can be called from any thread. The result is posted to a new main-looper handler, so
     * dispatchResult runs on the main thread after the caller returns.
     */
    final void postResult(int type, int errorCode, String message,
            boolean isSuccess) {
        new Handler(Looper.getMainLooper()).post(
                new ShowResultRunnable(this, type, errorCode, message, isSuccess));
    }

    final void dispatchResult(int type, int errorCode, String message,
            boolean isSuccess) {
        Logger.info(TAG, new StringBuilder().append("section : ").append(type)
                .append(" ;detail : ").append(errorCode).append(" ;msg : ")
                .append(message).append(" ;success : ").append(isSuccess)
                .toString());
        // Type, code and message are recorded in the shared error info before any state change.
        ConnectErrorInfo out = this.getErrorInfo();
        out.setType(type);
        out.setErrorCode(errorCode);
        out.setMessage(message);
        // Types other than 1, 3 and 4, such as 2 from the connect timeout, only update the error
        // info and the log.
        switch (type) {
            case 1: {
                Logger.debug(TAG,
                        new StringBuilder().append("onConfirmed success:")
                                .append(isSuccess).toString());
                // Type 1 success moves to TAKECARDED. Failure returns to INIT, so needConnect
                // allows a new attempt.
                if (isSuccess) {
                    setState(AuthState.TAKECARDED);
                    CommonUtil.showToastIf(context, "", false);
                }
                else {
                    setState(AuthState.INIT);
                    CommonUtil.showToastIf(context, "", false);
                }
                if (listener != null) {
                    listener.onConnecting(this, isSuccess);
                }
                break;
            }
            case 4: {
                Logger.debug(TAG, "onOfflined success:" + isSuccess);
                if (isSuccess) {
                    setState(AuthState.LOGOUTED);
                    CommonUtil.showToastIf(context, "", false);
                } else {
                    CommonUtil.showToastIf(context, "", false);
                }
                if (listener != null) {
                    listener.onDisconnected(this, isSuccess);
                }
                break;
            }
            case 3: {
                Logger.debug(TAG,
                        "onLogined success:" + isSuccess);
                if (isSuccess) {
                    setState(AuthState.LOGINED);
                } else {
                    setState(AuthState.INIT);
                }

                if (listener != null) {
                    listener.onConnected(this, isSuccess);
                }
                break;
            }
        }
    }

    /**
     * Current timer runnables. Each start method removes the previous one before replacing it, and
     * the remove methods leave the field set.
     */
    private CompletableTask connectTimeout;

    private CompletableTask takeCardTimeout;

    private CompletableTask loginTimeout;

    /**
     * Restarts the 20-second connect timer when the SDK reports code 2.
     */
    final void startConnectTimeout() {
        Logger.debug(TAG, "startConnectTimeout");
        removeConnectTimeout();
        connectTimeout = new ConnectTimeoutTask(this);
        if (handler != null) {
            handler.postDelayed(connectTimeout, TIMEOUT_CONNECT);
        }
    }

    void removeConnectTimeout() {
        if (connectTimeout != null && handler != null) {
            Logger.debug(TAG, "removeConnectTimeout");
            handler.removeCallbacks(connectTimeout);
        }
    }

    private void startTakecardTimeout() {
        Logger.debug(TAG, "startTakecardTimeout");
        removeTakecardTimeout();
        takeCardTimeout = new TakecardTimeoutTask(this);
        if (handler != null) {
            handler.postDelayed(takeCardTimeout, TIMEOUT_CHECK_CARD);
        }
    }

    final void removeTakecardTimeout() {
        if (takeCardTimeout != null && handler != null) {
            Logger.debug(TAG, "removeTakecardTimeout");
            handler.removeCallbacks(takeCardTimeout);
        }
    }

    final void startLoginTimeout() {
        Logger.debug(TAG, "startLoginTimeout");
        removeLoginTimeout();
        loginTimeout = new LoginTimeoutTask(this);
        if (handler != null) {
            handler.postDelayed(loginTimeout, TIMEOUT_LOGIN);
        }
    }

    final void removeLoginTimeout() {
        if (loginTimeout != null && handler != null) {
            Logger.debug(TAG, "removeLoginTimeout");
            handler.removeCallbacks(loginTimeout);
        }
    }

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    private void registerNetworkReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, netFilter);
        }
    }

    /**
     * The flag prevents unregistering a receiver that is not registered, which
     * Context.unregisterReceiver rejects with an IllegalArgumentException.
     */
    final void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    private void showMobileDataDialog(Context context) {
        if (CommonUtil.isXiaomiV6OrLater()) {
            CommonUtil.showToast(this.context, "");
        }
        if (handler != null) {
            handler.post(new ShowDialogRunnable(this, context));
        }
    }

    /**
     * Restarts the take-card timer and turns mobile data on when it is off, setting a preference
     * so closeMobileData later turns it back off.
     */
    final void openMobileData() {
        Logger.debug(TAG, "openMobileData");
        startTakecardTimeout();
        boolean isMobile = MobileDataUtil.isMobileNetwork(context);
        if (!isMobile) {
            PreferenceUtils.setNeedCloseMobileData(true);
            MobileDataUtil.setMobileData(context, true);
        }
    }

    /**
     * Turns mobile data off and clears the preference only when openMobileData switched it on.
     */
    final void closeMobileData() {
        boolean isNeedClose = PreferenceUtils.isNeedCloseMobileData();
        Logger.debug(TAG, "closeMobileData is need : " + isNeedClose);
        if (isNeedClose) {
            MobileDataUtil.setMobileData(context, false);
            PreferenceUtils.setNeedCloseMobileData(false);
        }
    }

    /**
     * Maps SDK error codes 10001 to 10007 and 10099 to log text; any other code returns the
     * initial value.
     */
    String getErrorMessage(int error) {
        String msg = "";
        switch (error) {
            case 10001:
                msg = "";
                break;
            case 10002:
                msg = "";
                break;
            case 10003:
                msg = "";
                break;
            case 10004:
                msg = "";
                break;
            case 10005:
                msg = "";
                break;
            case 10006:
                msg = "";
                break;
            case 10007:
                msg = "";
                break;

            case 10099:
                msg = "";
                break;
        }
        return msg;
    }

    private AuthState getState() {
        return state;
    }

    private void setState(AuthState state) {
        this.state = state;
    }

    /**
     * Stops heartbeats and drops the card session without touching the SDK, the timers or the
     * state.
     */
    @Override
    public void shouldTimeStop() {
        Logger.debug(TAG, "shouldTimeStop");
        HeartbeatUtils.stopHeartbeat();
        if (cardSession != null) {
            cardSession.disconnect();
            cardSession = null;
        }
    }

}
