/*
 * Builds and initializes a fresh SDK with the strategy's listener without starting it. initSdk
 * posts it when the caller has no Looper.
 */
package unnamed;

class InitSdkRunnable implements Runnable {
    final WepConnectStrategy strategy;
    InitSdkRunnable(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void run() {
        strategy.sdk = new ChinaNetSdkImpl();
        strategy.sdk.setDebugMode(false);
        strategy.sdk.init(strategy.context, strategy.sdkListener);
    }
}
