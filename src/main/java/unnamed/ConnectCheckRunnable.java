package unnamed;

import com.evtatix.net.HttpNetClient;

/**
 * Posted 5 s after the CMCC portal login was sent (ChinaMobileConnectStrategy.scheduleCheck):
 * checks on a worker thread whether the Internet is now reachable and reports
 * the login result (3015 logged in / 3006 failed).
 */
public class ConnectCheckRunnable extends CompletableTask {

    final ChinaMobileConnectStrategy strategy;

    public ConnectCheckRunnable(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onExecute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean online = false;
                try {
                    online = new HttpNetClient().isNetworkAvailable();
                } catch (Exception e) {
                    online = false;
                }
                CallerLog.debug("ChinaMobileConnectStrategy", "login check, online: " + online);
                if (online) {
                    ChinaMobileConnectStrategy.callSetAccessMode(strategy, NetworkState.G3WLAN);
                    strategy.startTiming();
                    strategy.reportEvent("1001", "", NetworkState.G3WLAN);
                    strategy.postResult(3, 3015, "", true);
                } else {
                    strategy.reportEvent("1101", "", NetworkState.G3WLAN);
                    strategy.postResult(3, 3006, "", false);
                }
            }
        }, "CmccLoginCheck").start();
    }
}
