/*
 * Wi-Fi manager callback for the service. When a scan starts while the app is not in the
 * foreground, or in test mode, it shows a popup notification. Each state code change goes to the
 * floater and the notification helper. Error, stop and record callbacks do nothing.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class ScanResultListener extends NBManagerCallbackStub {
    final WifiService service;

    public ScanResultListener(WifiService service) {
        this.service = service;
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onStart() {
        CallerLog.debug("WifiService", "wifi scan result available");
        CallerLog.errorToLogcat("WifiService", "onScanResultAvailable");
        if(!CommonUtil.isAppInForeground(service) || HotspotConfigManager.testMode) {
            CallerLog.errorToLogcat("WifiService", "not is in Background");
            HotspotConfigManager.showPopupNotification();
        }

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRecordReady(WifiNetwork network, ConnectErrorInfo errorInfo) {
    }

    @Override
    public void onCodeChanged(int code) {
        // The code is used as an ordinal, so a value outside WifiState's range throws
        // ArrayIndexOutOfBoundsException.
        WifiState ws = WifiState.values()[code];
        service.updateFloaterState(ws);
        WifiService.peekNotificationHelper(service).onStateChanged(ws);
    }
}
