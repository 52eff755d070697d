/*
 * Builds, initializes and starts a fresh SDK on the handler's thread. resetSdk posts it when the
 * calling thread has no Looper.
 */
package unnamed;

class InitSdkAndConnectRunnable implements Runnable {
    final WepConnectStrategy strategy;
    InitSdkAndConnectRunnable(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void run() {
        strategy.sdk = new ChinaNetSdkImpl();
        strategy.sdk.setDebugMode(false);
        strategy.sdk.init(strategy.context, strategy.sdkListener);
        strategy.sdk.start();
    }
}
