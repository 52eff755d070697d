/*
 * Asks the SDK to disconnect when run. sdk may still be null if its initialization has not yet
 * run.
 */
package unnamed;

class StopSdkRunnable implements Runnable {
    final WepConnectStrategy strategy;

    StopSdkRunnable(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void run() {
        if (strategy.sdk != null) {
            strategy.sdk.disconnect();
        }
    }
}
