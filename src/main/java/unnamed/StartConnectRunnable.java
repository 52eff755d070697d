/*
 * Starts the SDK connection for the strategy's access point, passing the device id, the SSID and
 * the stored longitude and latitude. startConnectTask posts it only once sdk exists.
 */
package unnamed;

class StartConnectRunnable implements Runnable {

    final WepConnectStrategy strategy;

    StartConnectRunnable(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void run() {
        strategy.sdk.connect(DeviceIdUtil.getDeviceId(strategy.context),
                "", strategy.accessPoint.getSsid(),
                Double.valueOf(LocationStore.getLongitude(strategy.context)),
                Double.valueOf(LocationStore.getLatitude(strategy.context)));
    }
}
