package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtatix.sdk.IWifiinWifiCallback;
import com.evtatix.sdk.WifiinSDK;

/**
 * China Unicom hotspot strategy: takes a card (account) from the server
 * ({@link ConnectTask2} / {@link CardInfoCallback}), associates, logs in at the
 * operator portal with the WiFiin SDK and times the session; logs out on disconnect.
 *
 * Steps report through {@link #onStepResult}: 1 card taken, 3 logged in, 4 logged out.
 * Field names follow the helper classes: {@code context} is the access point and
 * {@code network} the application context; {@code ssid}, {@code bssid} and
 * {@code deviceId} are the country, province and city sent with the card request.
 */
public class WpaConnectStrategy extends BaseConnectStrategy implements ConnectStrategy {

    private static final String TAG = "ChinaUnicomConnectStrategy";

    private static final long TIMEOUT_TAKE_CARD = 18 * 1000;

    /** the access point to connect */
    final WifiNetwork context;
    /** the application context */
    final Context network;
    /** country / province / city of the card request */
    final String ssid;
    final String bssid;
    final String deviceId;

    /** the running card request session (this strategy; aborted once destroyed) */
    final WpaConnectStrategy session = this;
    CardInfo cardInfo;
    TimeManager timeManager;
    WifiinSDK connector;
    final Handler uiHandler;

    private AuthState authState = AuthState.INIT;
    private boolean aborted;
    private boolean cardRequesting;
    private String account;
    private String password;
    private ConnectTask2 cardTask;
    private final Runnable takeCardTimeout = new Runnable() {
        @Override
        public void run() {
            if (cardRequesting) {
                finishCardRequest();
                if (cardTask != null) {
                    cardTask.cancel(true);
                }
                onStepResult(1, 3002, "", false);
            }
        }
    };

    private final IWifiinWifiCallback loginCallback = new IWifiinWifiCallback() {
        @Override
        public void onConnectSuccess() {
            reportEvent("1001", "");
            onStepResult(3, 0, "", true);
        }

        @Override
        public void onConnectError(int errorCode, String msg) {
            reportEvent("1101", String.valueOf(errorCode));
            onStepResult(3, errorCode, msg, false);
        }

        @Override
        public void onDisconnectSuccess() {
            // logged off at the portal: the card goes back to the server (Card.discon)
            ApiHelper2.disconnect(cardInfo, new Callback2() {
                @Override
                public void onSuccess(Object... values) {
                    onStepResult(4, 0, "", true);
                }

                @Override
                public void onFailure(int errno, String errmsg) {
                    onStepResult(4, 3017, errmsg, false);
                }
            });
        }

        @Override
        public void onDisconnectError(String msg) {
            onStepResult(4, 3017, msg, false);
        }

        @Override
        public void wifiFound() {
        }

        @Override
        public void wifiLose() {
        }
    };

    public WpaConnectStrategy(Context appContext, WifiManager wifiManager, ConnectResultListener listener,
            WifiNetwork wifiNetwork) {
        super(appContext, wifiManager, listener, wifiNetwork);
        this.network = appContext;
        this.context = wifiNetwork;
        this.ssid = "";
        this.bssid = LocationStore.getProvince(appContext);
        this.deviceId = LocationStore.getCity(appContext);
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    CommonUtil.showLongToast(network, String.valueOf(msg.obj));
                } else if (msg.what == 5) {
                    showRemainTimeDialog();
                }
            }
        };
        CallerLog.debug(TAG, "start ChinaUnicom model");
    }

    boolean isAborted() {
        return aborted;
    }

    @Override
    public boolean isAutoConnect() {
        return false;
    }

    @Override
    public boolean isNeedPassword() {
        return false;
    }

    @Override
    public boolean isSupportAutoRetry() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /** takes a card first; the answer is step 1 */
    @Override
    public boolean needConfirm() {
        CallerLog.debug(TAG, "need confirm");
        if (!NetworkUtil.isMobileConnected(network) && NetworkUtil.isSimAbsent(network)) {
            onStepResult(1, 3013, "请确认sim卡已插入并可正常使用！", false);
            return false;
        }
        startCardTask();
        return false;
    }

    /** logs in at the portal; the answer is step 3 */
    @Override
    public boolean needLogin() {
        CallerLog.debug(TAG, "need login");
        if (authState == AuthState.LOGINED) {
            return true;
        }
        if (cardInfo == null) {
            onStepResult(3, -1, "", false);
            return false;
        }
        final CardInfo card = cardInfo;
        final String user = account != null && account.length() > 0 ? account : card.getCardNo();
        final String pass = password != null && password.length() > 0 ? password : card.getEnPasswd();
        final String apName = context != null ? context.getSsid() : card.ssid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connector().connect(user, pass, card.openArea, apName, bssid, "", deviceId, "", "",
                            LocationStore.getLatitude(network), LocationStore.getLongitude(network));
                } catch (Exception e) {
                    CallerLog.error(TAG, "login failed: " + e);
                    onStepResult(3, -1, e.getMessage(), false);
                }
            }
        }, "UnicomLogin").start();
        return false;
    }

    /** logs out first when logged in; the answer is step 4 */
    @Override
    public boolean needOffline() {
        CallerLog.debug(TAG, "need offline : " + authState);
        if (authState == AuthState.INIT || authState == AuthState.LOGOUTED) {
            return true;
        }
        TimecardUtils.synUsedTime();
        new DisconnectTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return false;
    }

    @Override
    public String getConnectTime() {
        if (cardInfo != null && authState == AuthState.LOGINED && cardInfo.getDuration() > 0L) {
            return CommonUtil.formatDuration(cardInfo.getDuration());
        }
        return null;
    }

    @Override
    public void onSysDisconnect() {
        CallerLog.debug(TAG, "onSysDisconnect");
    }

    @Override
    public void shouldTimeStop() {
        CallerLog.debug(TAG, "shouldTimeStop");
        if (timeManager != null) {
            timeManager.stopTiming(true);
        }
    }

    @Override
    public void destroy() {
        CallerLog.debug(TAG, "destroy");
        aborted = true;
        finishCardRequest();
        if (cardTask != null) {
            cardTask.cancel(true);
            cardTask = null;
        }
        if (timeManager != null && authState == AuthState.LOGINED) {
            timeManager.stopTiming(false);
        }
        authState = AuthState.INIT;
        uiHandler.removeCallbacksAndMessages(null);
        connect(); // BaseConnectStrategy: stops the network check and drops its references
    }

    private synchronized WifiinSDK connector() {
        if (connector == null) {
            connector = new WifiinSDK();
            connector.init(network, loginCallback);
        }
        return connector;
    }

    private void startCardTask() {
        if (cardTask != null) {
            cardTask.cancel(true);
        }
        cardTask = new ConnectTask2(this);
        cardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** the SDK login result for the server (Card.notice), as ChinaMobileConnectStrategy.reportEvent sends it */
    private void reportEvent(String resCode, String errCode) {
        NoticeParam param = new NoticeParam();
        param.resCode = resCode;
        param.errCode = errCode;
        param.loginMode = String.valueOf(NetworkState.WIFIIN);
        param.country = ssid;
        param.province = bssid;
        param.city = deviceId;
        param.rssi = String.valueOf(context.getSignalLevel(101));
        param.bssid = context.getBssid();
        if (cardInfo != null) {
            NoticeBuilder.sendNotice(network, cardInfo, param);
        }
    }

    /** a card request starts (on the task's worker thread) */
    void startCardRequest() {
        cardRequesting = true;
        uiHandler.removeCallbacks(takeCardTimeout);
        uiHandler.postDelayed(takeCardTimeout, TIMEOUT_TAKE_CARD);
    }

    /** the card request has ended (answer, error or cancel) */
    void finishCardRequest() {
        cardRequesting = false;
        uiHandler.removeCallbacks(takeCardTimeout);
    }

    /** account and password for the portal login; empty values mean the card's own */
    void setAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /** the card session's timer found no free time left (NetCard timeout action): log out */
    void onCardChecked() {
        if (cardInfo != null && authState == AuthState.LOGINED) {
            CallerLog.debug(TAG, "no free time left: " + cardInfo);
            needOffline();
        }
    }

    /** result of step 1 (card), 3 (login) or 4 (logout); handled on the main thread */
    void onStepResult(final int type, final int errorCode, final String message, final boolean success) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchStepResult(type, errorCode, message, success);
            }
        });
    }

    private void dispatchStepResult(int type, int errorCode, String message, boolean success) {
        CallerLog.info(TAG, "section : " + type + " ;detail : " + errorCode + " ;msg : " + message
                + " ;success : " + success);
        if (aborted) {
            return;
        }
        ConnectErrorInfo errorInfo = getErrorInfo();
        errorInfo.setType(type);
        errorInfo.setErrorCode(errorCode);
        errorInfo.setMessage(message);
        switch (type) {
            case 1:
                authState = success ? AuthState.TAKECARDED : AuthState.INIT;
                if (listener != null) {
                    listener.onConnecting(this, success);
                }
                break;
            case 3:
                if (success) {
                    authState = AuthState.LOGINED;
                    WifiLauncher.acquireWifiLock(network);
                    if (timeManager != null) {
                        timeManager.startTiming();
                    }
                } else {
                    authState = AuthState.TAKECARDED;
                }
                if (listener != null) {
                    listener.onConnected(this, success);
                }
                break;
            case 4:
                if (success) {
                    authState = AuthState.LOGOUTED;
                }
                if (timeManager != null) {
                    timeManager.stopTiming(true);
                }
                if (listener != null) {
                    listener.onDisconnected(this, success);
                }
                break;
            default:
                break;
        }
    }

    /** the free time is almost used up: go on taking the card, or stop */
    private void showRemainTimeDialog() {
        CustomDialog dialog = DialogHelper.showCenteredDialogWithClose(network, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    startCardTask();
                } else {
                    onStepResult(1, -1, "", false);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onStepResult(1, -1, "", false);
            }
        });
    }
}
