/*
 * Reacts to black-list change events by bumping the owner's shared init counter, then rebuilding
 * and broadcasting the access-point list once it reaches two.
 */
package unnamed;

class BlackListInitListener implements BlackListListener {
    final WifiListManager owner;

    BlackListInitListener(WifiListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onBlackListChanged() {
        CallerLog.debug("NBListManager", "BlackList onInited");
        if (owner.initCount.incrementAndGet() >= 2L) {
            owner.updateAccessPointList2();
            owner.dispatchWifiScanned();
        }
    }
}
