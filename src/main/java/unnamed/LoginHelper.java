package unnamed;

import com.evtatix.sdk.IWifiinWifiCallback;
import com.evtatix.sdk.WifiinSDK;

/**
 * Portal login / logout of a China Mobile card with link mode 2, done by the WiFiin SDK
 * ({@link WifiinSDK}) on a worker thread. Results go back to the strategy as
 * postResult(3, …) for login and postResult(4, …) for logout.
 */
public class LoginHelper implements IWifiinWifiCallback {
    private static final String TAG = "ChinaMobileConnectStrategy";
    final ChinaMobileConnectStrategy strategy;
    private WifiinSDK sdk;

    public LoginHelper(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    private synchronized WifiinSDK sdk() {
        if (sdk == null) {
            sdk = new WifiinSDK();
            sdk.init(strategy.context, this);
        }
        return sdk;
    }

    public void login() {
        final CardInfo card = strategy.connectInfo;
        if (card == null) {
            strategy.postResult(3, -1, "", false);
            return;
        }
        final String ssid = strategy.accessPoint != null ? strategy.accessPoint.getSsid() : card.ssid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CallerLog.debug(TAG, "wifiin login " + ssid);
                    sdk().connect(card.getCardNo(), card.getEnPasswd(), card.openArea, ssid,
                            strategy.province, "", strategy.city, "", "",
                            LocationStore.getLatitude(strategy.context),
                            LocationStore.getLongitude(strategy.context));
                } catch (Exception e) {
                    CallerLog.error(TAG, "wifiin login failed: " + e);
                    strategy.postResult(3, -1, e.getMessage(), false);
                }
            }
        }, "WifiinLogin").start();
    }

    public void logout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sdk().disConnect();
                } catch (Exception e) {
                    CallerLog.error(TAG, "wifiin logout failed: " + e);
                    strategy.postResult(4, 3017, e.getMessage(), false);
                }
            }
        }, "WifiinLogout").start();
    }

    @Override
    public void onConnectSuccess() {
        ChinaMobileConnectStrategy.callSetAccessMode(strategy, NetworkState.WIFIIN);
        strategy.startTiming();
        strategy.reportEvent("1001", "", NetworkState.WIFIIN);
        strategy.postResult(3, 0, "", true);
    }

    @Override
    public void onConnectError(int errorCode, String msg) {
        strategy.reportEvent("1101", String.valueOf(errorCode), NetworkState.WIFIIN);
        strategy.postResult(3, errorCode, msg, false);
    }

    @Override
    public void onDisconnectSuccess() {
        strategy.stopTiming(true);
        ChinaMobileConnectStrategy.callSetAccessMode(strategy, NetworkState.INIT);
        // the card goes back to the server (Card.discon), as ConfirmHelper.logout returns it
        ApiHelper2.disconnect(strategy.connectInfo, new Callback2() {
            @Override
            public void onSuccess(Object... values) {
                strategy.postResult(4, 0, "", true);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                strategy.postResult(4, 3017, errmsg, false);
            }
        });
    }

    @Override
    public void onDisconnectError(String msg) {
        strategy.postResult(4, 3017, msg, false);
    }

    @Override
    public void wifiFound() {
    }

    @Override
    public void wifiLose() {
    }
}
