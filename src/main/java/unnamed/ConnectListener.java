/*
 * Receives the SDK's callbacks for one WepConnectStrategy and turns them into timer changes,
 * card-session updates and posted results. Code 2 swaps the take-card timer for the connect timer,
 * code 3 swaps that for the login timer, and success or failure removes them. Every outcome
 * reaches the strategy's listener only through postResult, so state changes happen later on the
 * main thread.
 */
package unnamed;

class ConnectListener extends SdkListener {
    final WepConnectStrategy strategy;
    ConnectListener(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void onConnectStateChange(int code) {
        // State codes other than 0 to 3 are ignored.
        switch (code) {
            case 2:
                strategy.removeTakecardTimeout();
                strategy.startConnectTimeout();
                Logger.debug("ChinaNetConnectStrategy", "onConnectStateChange get card success : " + code);
                // A fresh CardInfo replaces any earlier one. Its timeout action disconnects the
                // strategy, and the success result moves the state to TAKECARDED.
                strategy.cardSession = new CardInfo();
                strategy.cardSession.ssid = strategy.accessPoint.getSsid();
                strategy.cardSession.setTimeoutAction(new DisconnectOnCardRunnable(this));
                strategy.cardSession.setWifi(strategy.accessPoint);
                strategy.postResult(1, 3014, "", true);
                break;
            case 0:
            case 1:
                Logger.debug("ChinaNetConnectStrategy", "onConnectStateChange get time card : " + code);
                break;
            case 3:
                strategy.removeConnectTimeout();
                strategy.startLoginTimeout();
                Logger.debug("ChinaNetConnectStrategy", "onConnectStateChange start login : " + code);
                break;
        }
    }

    @Override
    public void onConnectSuccess(String phone, String ip) {
        Logger.info("ChinaNetConnectStrategy", "onConnectSuccess");
        strategy.removeLoginTimeout();
        // Mobile data is turned off here only if openMobileData turned it on. The card is then
        // bound and the heartbeat task started before the login result is posted.
        strategy.closeMobileData();
        strategy.onCardConnected();
        strategy.onConnectNotice();
        strategy.postResult(3, 3015, "", true);
    }

    @Override
    public void onConnectFail(int errorCode, String phone, String msg) {
        Logger.info("ChinaNetConnectStrategy", "onConnectFail : " + strategy.getErrorMessage(errorCode) + "; resultCode:"
                + errorCode);
        // All three timers are cleared first, so none can post a second result after this failure.
        strategy.removeTakecardTimeout();
        strategy.removeConnectTimeout();
        strategy.removeLoginTimeout();
        // For example, 10005 posts section 1 detail 3002 and reports code 3. Codes not listed post
        // nothing and report nothing.
        switch (errorCode) {
            case 10002:
                strategy.postResult(3, 3006, "", false);
                OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 22);
                break;
            case 10004:
                strategy.postResult(1, 3002, null,
                        false);
                OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 6);
                break;
            case 10005:
                strategy.postResult(1, 3002, "",
                        false);
                OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 3);
                break;
            case 10006:
                strategy.postResult(1, 3020,
                        null, false);
                OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 19);
                break;
            case 10007:
                strategy.postResult(2, 3006,
                        null, false);
                OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 23);
                break;
        }
    }

    @Override
    public void onDisconnectResult(boolean success) {
        Logger.info("ChinaNetConnectStrategy", new StringBuilder().append("onDisconnectResult:").append(success)
                .toString());
        // Card teardown runs whatever the outcome. Only a successful disconnect drops the stored
        // heartbeat for this SSID and the saved connected SSID, and its result moves the state to
        // LOGOUTED.
        strategy.onCardDisconnected();
        if (!success) {
            OperatorUtil.reportFailInfo(strategy.context, strategy.accessPoint, 20);
            strategy.postResult(4, 3017, null, false);
        } else {
            HeartbeatUtils.removeHeartbeat(strategy.accessPoint.getSsid());
            strategy.postResult(4, 3016, "", true);
            OperatorUtil.clearConnectedSsid(strategy.context);
        }
    }

    @Override
    public void onCodeReceived(int phone) {}
}
