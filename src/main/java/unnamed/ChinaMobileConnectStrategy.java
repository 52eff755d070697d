/*
 * Runs carrier portal authentication for one Wi-Fi access point: a confirm (take-card) step, then
 * login and logout, with usage timing and event stats along the way. Background tasks and helpers
 * report through postResult, which moves onResult onto the main thread. There, operatorState moves
 * between INIT, TAKECARDED, LOGINED and LOGOUTED, and the result listener is told. The
 * needConfirm, needLogin and needOffline hooks each either start the next step and return false,
 * or return true without starting it. A main-looper handler runs the delayed check and timeout
 * runnables, and a connectivity receiver is registered when confirmation waits for mobile data.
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

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaMobileConnectStrategy extends BaseConnectStrategy
    implements ConnectStrategy {

    boolean needOpenMobileData;
    CustomDialog dialog;
    /**
     * Pending main-thread runnables; cancelling removes them from the handler but leaves the
     * fields set.
     */
    CompletableTask timeoutRunnable;
    CompletableTask checkRunnable;
    private boolean receiverRegistered;
    Context context;
    private ChinaMobileDisconnectTask disconnectTask;
    private ConfirmTask confirmTask;
    CheckConnectTask checkTask;
    /**
     * Card details from the confirm step; linkMode picks the login and logout helper, and
     * getDuration feeds getConnectTime.
     */
    CardInfo connectInfo;

    // location
    String city;
    String country;
    String province;
    private ConfirmHelper confirmHelper;
    LoginHelper loginHelper;
    TimeManager timingHelper;
    Handler handler;
    private NetworkState accessMode;
    /**
     * Guards startCheckConnectTask against starting a second check while one is marked running.
     */
    AtomicBoolean checkRunning;
    private String subscriberId;
    /**
     * Read from preferences in the constructor; when true, the confirm step is postponed until
     * startLogin runs with no card info.
     */
    boolean delayTakeCard;
    private AuthState operatorState;
    private BroadcastReceiver connectivityReceiver;

    /**
     * These static forwarders let other classes reach these methods, two of which are private.
     */
    static void callShowTakeCardDialog(ChinaMobileConnectStrategy strategy, Context ctx) {
        strategy.showTakeCardDialog(ctx);
    }

    static void callSetAccessMode(ChinaMobileConnectStrategy strategy, NetworkState mode) {
        strategy.setAccessMode(mode);
    }

    static void callSetOperatorState(ChinaMobileConnectStrategy strategy, AuthState state) {
        strategy.setOperatorState(state);
    }

    public ChinaMobileConnectStrategy(Context appContext, WifiManager wifiManager, ConnectResultListener resultListener, WifiNetwork wifiNetwork) {
        super(appContext, wifiManager, resultListener, wifiNetwork);
        context = null;
        receiverRegistered = false;
        needOpenMobileData = false;
        dialog = null;
        accessMode = NetworkState.INIT;
        disconnectTask = null;
        confirmTask = null;
        connectInfo = null;
        city = null;
        country = null;
        province = null;
        timeoutRunnable = null;
        checkRunnable = null;
        confirmHelper = null;
        loginHelper = null;
        timingHelper = null;
        subscriberId = null;
        delayTakeCard = false;
        checkRunning = new AtomicBoolean();
        // Handler and receiver exist before any step can post to or register them; the main looper
        // makes posted runnables run on the UI thread.
        handler = new MessageHandler(this, Looper.getMainLooper());
        connectivityReceiver = new ChinaMobileConnectivityReceiver(this);
        CallerLog.debug("ChinaMobileConnectStrategy", "start ChinaMobile model");
        context = appContext;
        delayTakeCard = PreferenceUtils.isDelayEnabled(context);
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("delay take card: ").append(delayTakeCard).toString());
        setOperatorState(AuthState.INIT);
        initLocation();
        // The id is cached here; getSubscriberId regenerates one only if this left it null.
        subscriberId = StatsStore.generateId(appContext);
    }

    @Override
    public void shouldTimeStop() {
        CallerLog.debug("ChinaMobileConnectStrategy", "shouldTimeStop");
        // Passing true also records a logout event; stopTiming does nothing while the state is
        // INIT.
        stopTiming(true);
    }

    @Override
    public boolean needConfirm() {
        CallerLog.debug("ChinaMobileConnectStrategy", "need confirm");
        // Returns true without doing anything when the take-card step is delayed; otherwise it
        // starts confirmation and returns false.
        boolean flag = true;
        if (delayTakeCard)
            return flag;
        startConfirm();
        flag = false;
        return flag;
    }

    @Override
    public boolean needOffline() {
        boolean flag = true;
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("need offline : ").append(getOperatorState()).toString());
        // There is nothing to log out in INIT, so it returns true; any other state starts a
        // disconnect and returns false.
        if (getOperatorState() == AuthState.INIT) {
            return flag;
        }
        disconnect();
        flag = false;
        return flag;
    }

    @Override
    public boolean needLogin() {
        CallerLog.debug("ChinaMobileConnectStrategy", "need login");
        boolean flag = true;
        // An already logged-in session returns true; otherwise a connection check starts and false
        // is returned.
        if (getOperatorState() == AuthState.LOGINED)
            return flag;
        startCheckConnectTask();
        flag = false;
        return flag;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getConnectTime() {
        String s;
        // Null unless card info exists with a positive duration.
        if (connectInfo != null && connectInfo.getDuration() > 0L)
            s = CommonUtil.formatDuration(connectInfo.getDuration());
        else
            s = null;
        return s;
    }

    @Override
    public void destroy() {
        CallerLog.debug("ChinaMobileConnectStrategy", "destory");
        unregisterReceiver();
        cancelTimeout();
        cancelCheckRunnable();
        cancelCheckTask();
        // Timing must stop before the state is reset, because stopTiming is skipped in INIT.
        stopTiming(false);
        connectInfo = null;
        setOperatorState(AuthState.INIT);
        super.destroy();
    }

    @Override
    public void onSysDisconnect() {
        ConnectStrategy.super.onSysDisconnect();
        CallerLog.debug("ChinaMobileConnectStrategy", "onSysDisconnect");
        // Only a logged-in session records a Wi-Fi disconnect event.
        if (getOperatorState() == AuthState.LOGINED)
            collectOperator("wdisconn", "1");
    }

    public void startConfirm() {
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("startConfirm : ").append(accessPoint).toString());
        // For one specific province, a warning is raised once via handler message 6 and marked
        // shown. That call returns without confirming, so confirmation waits for a later call.
        if ("\u5C71\u4E1C".equals(province) && !PreferenceUtils.isShandongCmccWarnDialogShown()) {
            if (handler != null)
                handler.sendEmptyMessage(6);
            PreferenceUtils.markShandongCmccWarnDialogShown();
            return;
        }
        if (!NetworkUtil.isMobileConnected(context)) {
            // Mobile data is off but a SIM is present, so the code watches connectivity changes
            // and asks the user to enable data.
            if (!NetworkUtil.isSimAbsent(context)) {
                registerReceiver();
                showOpenMobileDialog(context);
                needOpenMobileData = true;
                return;
            } else {
                // With no SIM, a failed confirm result is posted (section 1, code 3013).
                postResult(1, 3013, "\u8BF7\u786E\u8BA4sim\u5361\u5DF2\u63D2\u5165\u5E76\u53EF\u6B63\u5E38\u4F7F\u7528\uFF01", false);
                return;
            }
        } else {
            startConfirmTask();
            return;
        }
    }

    private void cancelCheckTask() {
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
    }

    private void startCheckConnectTask() {
        // Once the flag is set, later calls return at once until it is cleared.
        boolean flag = checkRunning.get();
        if (!flag) {
            checkRunning.set(true);
            CallerLog.debug("ChinaMobileConnectStrategy", "startCheckConnectTask");
            cancelCheckTask();
            checkTask = new CheckConnectTask(this);
            // From API 11, execute runs tasks one at a time, so the thread pool executor lets this
            // task run alongside others; older versions use execute.
            if (Build.VERSION.SDK_INT > 10) {
                checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            } else {
                checkTask.execute(new Void[0]);
                return;
            }
        } else {
            return;
        }
    }

    void startLogin() {
        CallerLog.debug("ChinaMobileConnectStrategy", "startLogin");
        // With a delayed take-card and no card info yet, the confirm task runs first instead of
        // logging in.
        if (delayTakeCard && connectInfo == null)
            startConfirmTask();
        else
        if (getOperatorState() == AuthState.INIT || connectInfo == null) {
            // Posts a login result with code -1, which onResult always turns into state INIT.
            postResult(3, -1, "\u5BB9\u9519", true);
        } else {
            // Link modes 0 and 1 log in through ConfirmHelper and mode 2 through LoginHelper; any
            // other mode does nothing.
            if (connectInfo.linkMode == 0 || connectInfo.linkMode == 1) {
                getConfirmHelper().login();
                return;
            }
            if (connectInfo.linkMode == 2)
                getLoginHelper().login();
        }
    }

    private void setAccessMode(NetworkState mode) {
        CallerLog.info("ChinaMobileConnectStrategy", (new StringBuilder()).append("AccessMode : ").append(mode).toString());
        accessMode = mode;
        if (connectInfo != null) {
            // The mode is saved under the session id, with its prefix trimmed, only for link mode
            // 0 and a mode other than INIT.
            if (mode != NetworkState.INIT && connectInfo.linkMode == 0)
                OperatorUtil.saveAccessMode(context, HeartbeatUtils.trimPrefix(connectInfo.sessionId), String.valueOf(mode));
        }
    }

    public void disconnect() {
        CallerLog.info("ChinaMobileConnectStrategy", "disconnect");
        // Used time is synced before any previous disconnect task is cancelled and replaced.
        TimecardUtils.synUsedTime();
        if (disconnectTask != null) {
            disconnectTask.cancel(true);
            disconnectTask = null;
        }
        disconnectTask = new ChinaMobileDisconnectTask(this);
        if (Build.VERSION.SDK_INT > 10) {
            disconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        } else {
            disconnectTask.execute();
            return;
        }
    }

    final void scheduleCheck() {
        cancelCheckRunnable();
        checkRunnable = new ConnectCheckRunnable(this);
        // Runs ConnectCheckRunnable after 5 seconds, replacing any pending one.
        if (handler != null)
            handler.postDelayed(checkRunnable, 5000L);
    }

    final void cancelCheckRunnable() {
        if (checkRunnable != null && handler != null)
            handler.removeCallbacks(checkRunnable);
    }

    void removeNetwork2() {
        if (accessPoint != null)
            getWifiManager().removeNetwork(accessPoint.getNetworkId());
    }

    final void logout() {
        CallerLog.info("ChinaMobileConnectStrategy", "logout");
        if (connectInfo == null)
            postResult(4, 3017, null, false);
        else if (connectInfo.linkMode == 1 || connectInfo.linkMode == 0)
            getConfirmHelper().logout();
        else if (connectInfo.linkMode == 2)
            getLoginHelper().logout();
        else if (accessMode == NetworkState.G3WLAN)
            getConfirmHelper().logout();
        else if (accessMode == NetworkState.WIFIIN)
            getLoginHelper().logout();
        else
            postResult(4, 3017, null, false);
    }

    final void startConfirmTask() {
        if (confirmTask != null) {
            confirmTask.cancel(true);
            confirmTask = null;
        }
        confirmTask = new ConfirmTask(this);
        if (Build.VERSION.SDK_INT > 10) {
            confirmTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        } else {
            confirmTask.execute(new Void[0]);
            return;
        }
    }

    final void scheduleTimeout() {
        cancelTimeout();
        timeoutRunnable = new TimeoutRunnable(this);
        // Fires TimeoutRunnable after 18 seconds unless cancelTimeout or a later scheduleTimeout
        // removes it first.
        if (handler != null)
            handler.postDelayed(timeoutRunnable, 18000L);
    }

    final void cancelTimeout() {
        if (timeoutRunnable != null && handler != null)
            handler.removeCallbacks(timeoutRunnable);
    }

    public String getSubscriberId() {
        String sid = subscriberId;
        if (sid == null)
            sid = StatsStore.generateId(context);
        return sid;
    }

    final void reportEvent(String resCode, String errCode, NetworkState netState) {
        NoticeParam param = new NoticeParam();
        param.resCode = resCode;
        param.errCode = errCode;
        param.loginMode = String.valueOf(netState);
        param.province = province;
        param.country = country;
        param.city = city;
        if (accessPoint != null) {
            param.rssi = String.valueOf(accessPoint.getSignalLevel(101));
            param.bssid = accessPoint.getBssid();
        }
        // Parameters are built in every case, but the notice is sent only when card info exists.
        if (connectInfo != null)
            NoticeBuilder.sendNotice(context, connectInfo, param);
    }

    final void forceDisconnect() {
        CallerLog.debug("ChinaMobileConnectStrategy", "forceDisconnect ");
        // Stops timing without recording a logout event.
        stopTiming(false);
    }

    private void registerReceiver() {
        // The flag prevents double registration and lets unregisterReceiver skip a receiver that
        // was never registered, which Android rejects with an exception.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    final void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    void showTakeCardDialog(Context ctx) {
        CustomDialog takeCardDialog = DialogHelper.showCenteredDialogWithClose(ctx, new TakeCardDialogListener(this));
        takeCardDialog.setOnCancelListener(new TakeCardCancelListener(this));
    }

    final void showLoginDialog(Context ctx) {
        DialogHelper.showWindowCloseDialog(ctx, new LoginDialogListener(this))
            .setOnCancelListener(new LoginCancelListener(this));
    }

    private void showOpenMobileDialog(Context ctx) {
        // On some devices a toast is shown as well; the dialog itself is posted to the main-thread
        // handler.
        if (CommonUtil.isXiaomiV6OrLater())
            CommonUtil.showToast(context, "\u8BF7\u5148\u6253\u5F00\u6570\u636E\u7F51\u7EDC\uFF0C\u518D\u5C1D\u8BD5\u8FDE\u63A5");
        CallerLog.error("ChinaMobileConnectStrategy", "Show open mobile dialog");
        if (handler != null)
            handler.post(new ShowRetryDialogRunnable(this, ctx));
    }

    final void showOfflineDialog(Context ctx) {
        DialogHelper.showHtmlCloseDialog(ctx, new OfflineDialogListener(this))
            .setOnCancelListener(new OfflineCancelListener(this));
    }

    final void openMobileData() {
        CallerLog.error("ChinaMobileConnectStrategy", "open MobileData");
        // Nothing happens when already on a mobile network. Otherwise the flag is set before the
        // switch runs on a new thread, and closeMobileData turns data off only while this flag is
        // set, then clears it.
        if (!MobileDataUtil.isMobileNetwork(context)) {
            PreferenceUtils.setNeedCloseMobileData(true);
            (new Thread(new OpenMobileDataRunnable(this))).start();
        }
    }

    final void closeMobileData() {
        boolean needClose = PreferenceUtils.isNeedCloseMobileData();
        CallerLog.info("ChinaMobileConnectStrategy", (new StringBuilder()).append("closeMobileData, mNeedCloseMobileData : ").append(needClose).toString());
        if (needClose) {
            MobileDataUtil.setMobileData(context, false);
            PreferenceUtils.setNeedCloseMobileData(false);
        }
    }

    final ConfirmHelper getConfirmHelper() {
        // Helpers are created on first use and then reused.
        if (confirmHelper == null)
            confirmHelper = new ConfirmHelper(this);
        return confirmHelper;
    }

    final LoginHelper getLoginHelper() {
        if (loginHelper == null)
            loginHelper = new LoginHelper(this);
        return loginHelper;
    }

    final void postResult(int callmode, int loginresult, String loginmsg, boolean hasErrorCode) {
        (new Handler(Looper.getMainLooper())).post(new PostResultRunnable(this, callmode, loginresult, loginmsg, hasErrorCode));
    }

    final void onResult(int callmode, int loginresult, String loginmsg, boolean successExpected) {
        CallerLog.info("ChinaMobileConnectStrategy", (new StringBuilder()).append("section : ").append(callmode).append(" ;detail : ").append(loginresult).append(" ;msg : ").append(loginmsg).append(" ;success : ").append(successExpected).toString());
        ConnectErrorInfo errorInfo = getErrorInfo();
        // Every result, including an unhandled callmode, is recorded in the error info first.
        if (errorInfo != null) {
            errorInfo.setType(callmode);
            errorInfo.setErrorCode(loginresult);
            errorInfo.setMessage(loginmsg);
        }
        // Callmode 1 is the confirm step, 3 is login and 4 is offline; other values only update
        // the error info.
        switch (callmode) {
        case 1:
            CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("onConfirmed success:").append(successExpected).toString());
            if (successExpected) {
                setOperatorState(AuthState.TAKECARDED);
                CommonUtil.showToastIf(context, "\u53D6\u5361\u6210\u529F", false);
            } else {
                setOperatorState(AuthState.INIT);
                CommonUtil.showToastIf(context, "\u53D6\u5361\u5931\u8D25", false);
            }
            if (listener != null)
                listener.onConnecting(this, successExpected);
            break;

        case 3:
            CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("onLogined success:").append(successExpected).toString());
            // Success also needs a code other than -1. For example, startLogin's fallback posts
            // (3, -1, msg, true), which sets INIT while still passing true to onConnected.
            if (successExpected && loginresult != -1) {
                setOperatorState(AuthState.LOGINED);
            } else {
                setOperatorState(AuthState.INIT);
            }
            if (listener != null)
                listener.onConnected(this, successExpected);
            break;

        case 4:
            CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("onOfflined success:").append(successExpected).toString());
            if (successExpected) {
                setOperatorState(AuthState.LOGOUTED);
                CommonUtil.showToastIf(context, "\u4E0B\u7EBF\u6210\u529F", false);
            } else {
                CommonUtil.showToastIf(context, "\u4E0B\u7EBF\u5931\u8D25", false);
            }
            if (listener != null)
                listener.onDisconnected(this, successExpected);
            break;

        }
    }

    private void initLocation() {
        country = "\u4E2D\u56FD";
        String city1 = LocationStore.getCity(context);
        String province1 = LocationStore.getProvince(context);
        // One trailing suffix character is stripped from city and province. A missing city becomes
        // unknown and a missing province falls back to the city, so with neither stored, both are
        // unknown.
        if (city1 != null) {
            if (city1.endsWith("\u5E02"))
                city1 = city1.substring(0, city1.length() - 1);
        } else {
            city1 = "unknown";
        }
        if (province1 != null) {
            if (province1.endsWith("\u7701"))
                province1 = province1.substring(0, province1.length() - 1);
        } else {
            province1 = city1;
        }
        city = city1;
        province = province1;
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("location, province : ").append(province1).append(" city : ").append(city).toString());
    }

    private AuthState getOperatorState() {
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("OperatorState : ").append(operatorState).toString());
        return operatorState;
    }

    private void setOperatorState(AuthState authState) {
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("OperatorState->").append(authState).toString());
        operatorState = authState;
    }


    /**
     * 统计开始
     */
    void startTiming() {
        CallerLog.debug("ChinaMobileConnectStrategy", "startTiming");
        // The access point is disabled while timing, and a login event is recorded.
        if (accessPoint != null)
            accessPoint.setEnabled(false);
        if (timingHelper != null)
            timingHelper.startTiming();
        collectOperator("login", "1");
    }

    void restoreTiming() {
        CallerLog.debug("ChinaMobileConnectStrategy", "restoreTiming");
        // Unlike startTiming, restoring also marks the session LOGINED.
        setOperatorState(AuthState.LOGINED);
        if (accessPoint != null)
            accessPoint.setEnabled(false);
        if (timingHelper != null)
            timingHelper.restoreTiming();
        collectOperator("login", "1");
    }

    void stopTiming(boolean flag) {
        // Nothing happens in INIT; only a true flag records a logout event.
        if (getOperatorState() != AuthState.INIT) {
            CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("stopTiming : ").append(flag).toString());
            if (timingHelper != null)
                timingHelper.stopTiming(flag);
            if (flag)
                collectOperator("logout", "1");
        }
    }

    void collectOperator(String type, String result) {
        CallerLog.debug("ChinaMobileConnectStrategy", (new StringBuilder()).append("collectOperator key :").append(type).append(" result :").append(result).toString());
        // Each event carries the subscriber id and the current time. The SSID and BSSID extra is
        // attached only when there is an access point, and it is attached even if a put failed.
        CollectItem item = new CollectItem("1", type, System.currentTimeMillis(), getSubscriberId());
        if (item != null) {
            item.setResult(result);
            JSONObject extra = new JSONObject();
            if (accessPoint != null) {
                try {
                    extra.put("ssid", accessPoint.getSsid());
                    extra.put("bssid", accessPoint.getBssid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                item.setExtra(extra);
            }
            StatsStore.insertEvent(context, item);
        }
    }
}
