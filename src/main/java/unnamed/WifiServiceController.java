package unnamed;

import android.os.RemoteException;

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
    public void setSharedFlag(boolean shared) {
        LogUtil2.setEnabled(shared);
    }

    @Override
    public void shutdownHelper() {
        AccountManager2.getInstance().reloadAccount();
    }

    @Override
    public void resumeScan() {
        WifiService.refreshFloaterDelayed(service);
    }

    @Override
    public void startService() {
        // show the notification for the current state again
        try {
            service.getNotificationHelper().onStateChanged(WifiState.values()[service.getWifiManager().getState()]);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopService() {
        service.getNotificationHelper().cancelNotification();
    }
}
