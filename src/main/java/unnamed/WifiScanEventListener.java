/*
 * Relays WifiMonitor scan and RSSI events to WifiListManager: both rebuild the list and send a
 * throttled refresh, and scan results also request passwords in the foreground with the screen on.
 */
package unnamed;

class WifiScanEventListener extends WifiMonitorListener {
    final WifiListManager owner;

    WifiScanEventListener(WifiListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onScanResults() {
        CallerLog.debug("NBListManager", "onScanResultAvailable()");
        owner.updateAccessPointList2();
        owner.refreshUiThrottled();
        // 仅在前台且亮屏时请求密码
        if (CommonUtil.isAppInForeground(owner.context) && CommonUtil.isScreenOn2(owner.context)) {
            // Read and cleared right before the request; while hidden, the flag stays set for a
            // later scan.
            boolean priority = owner.scanPending;
            owner.scanPending = false;
            owner.requestPasswords(owner.accessPoints, priority);
        }
    }

    @Override
    public void onRssiChanged() {
        CallerLog.debug("NBListManager", "onRSSIChanged()");
        owner.updateAccessPointList2();
        owner.refreshUiThrottled();
    }

}
