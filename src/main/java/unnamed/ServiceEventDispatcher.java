/*
 * Forwards WifiEventListener callbacks to the service's handler as messages 0 (state), 1
 * (connected), 2 (connect result) and 3 (disconnected). Each one drops any queued message of its
 * kind and posts at the front, so only the newest of each kind waits and it overtakes other queued
 * work.
 */
package unnamed;

class ServiceEventDispatcher implements WifiEventListener {

    final WifiServiceImpl service;

    ServiceEventDispatcher(WifiServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(WifiState state) {
        service.handler.removeMessages(0);
        service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(0, state));
    }

    @Override
    public void onConnected() {
        service.handler.removeMessages(1);
        service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(1));
    }

    @Override
    public void onDisconnected() {
        service.handler.removeMessages(3);
        service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(3));
    }

    @Override
    public void onConnectResult(WifiNetwork wi, ConnectErrorInfo option) {
        ConnectRequest2 req = new ConnectRequest2(service, wi, option);
        service.handler.removeMessages(2);
        service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(2, req));
    }

    @Override
    public void onWifiState(int state) {
        // Runs on the caller's thread rather than through the handler.
        WifiServiceImpl.handleWifiState(service, state);
    }
}
