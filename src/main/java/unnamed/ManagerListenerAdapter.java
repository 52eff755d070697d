/*
 * Lets a WifiConnectManager serve as a ConnectResultListener. Each of the four callbacks passes
 * the access point and success flag straight to the manager's method of the same name, with no
 * filtering and no state of its own.
 */
package unnamed;

class ManagerListenerAdapter implements ConnectResultListener {

    final WifiConnectManager manager;

    ManagerListenerAdapter(WifiConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnecting(ConnectableAccessPoint accessPoint, boolean success) {
        manager.onConnecting(accessPoint, success);
    }

    @Override
    public void onConnected(ConnectableAccessPoint accessPoint, boolean success) {
        manager.onConnected(accessPoint, success);
    }

    @Override
    public void onDisconnected(ConnectableAccessPoint accessPoint, boolean success) {
        manager.onDisconnected(accessPoint, success);
    }

    @Override
    public void onCheckFinished(ConnectableAccessPoint accessPoint, boolean success) {
        manager.onCheckFinished(accessPoint, success);
    }

}
