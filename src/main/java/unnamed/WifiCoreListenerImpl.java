package unnamed;

/**
 * Forwards the {@link WifiCore} events to the service's registered callbacks,
 * on the service's main thread (through {@link WifiHandler}).
 */
class WifiCoreListenerImpl implements WifiEventListener {

    final WifiServiceImpl service;

    WifiCoreListenerImpl(WifiServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onWifiState(int newState) {
        service.handler.obtainMessage(WifiHandler.MSG_NETWORK_EVENT, newState, 0).sendToTarget();
    }

    @Override
    public void onConnectResult(WifiNetwork target, ConnectErrorInfo connectError) {
        service.handler.obtainMessage(WifiHandler.MSG_CONNECT_RESULT,
                new Object[] { target, connectError }).sendToTarget();
    }

    /** new scan results are available */
    @Override
    public void onConnected() {
        service.handler.sendEmptyMessage(WifiHandler.MSG_SCAN_AVAILABLE);
    }

    /** the AP lists were rebuilt */
    @Override
    public void onDisconnected() {
        service.handler.sendEmptyMessage(WifiHandler.MSG_SCAN_FINISHED);
    }

    @Override
    public void onStateChanged(WifiState newState) {
        service.handler.obtainMessage(WifiHandler.MSG_STATE, newState).sendToTarget();
    }
}
