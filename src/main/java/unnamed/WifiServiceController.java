/*
 * Forwards each controller call to the service or a shared helper. It hands out the service's
 * Wi-Fi manager, toggles logging, reloads the account, refreshes the floater, and starts or stops
 * the notification helper.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiServiceController extends WifiControllerStub {
    final WifiService service;

    public WifiServiceController(WifiService service) {
        this.service = service;
    }

    public WifiServiceController(WifiService service, ScanResultListener paramImpl) {
        this(service);
    }

    @Override
    public INBManager getCallback() {
        return WifiService.peekWifiManager(service);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        LogUtil2.setEnabled(enabled);
    }

    @Override
    public void shutdownHelper() {
        // Only reloads the current account; nothing is shut down here.
        AccountManager2.getInstance().reloadAccount();
    }

    @Override
    public void resumeScan() {
        WifiService.refreshFloaterDelayed(service);
    }

    @Override
    public void startService() {
        service.getNotificationHelper().start();
    }

    @Override
    public void stopService() {
        service.getNotificationHelper().stop();
    }
}
