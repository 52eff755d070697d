/*
 * Refreshes the manager's access point list and notifies scan listeners once the shared initCount
 * reaches two, counting this and any other increments.
 */
package unnamed;

class WifiDatabaseListener implements AccessPointListener {

    final WifiListManager manager;

    WifiDatabaseListener(WifiListManager wifiListManager) {
        manager = wifiListManager;
    }

    @Override
    public void onAccessPointsChanged() {
        CallerLog.debug("NBListManager", "WifiDatabase onInited");
        if (manager.initCount.incrementAndGet() >= 2L) {
            manager.updateAccessPointList2();
            manager.dispatchWifiScanned();
        }
    }
}
