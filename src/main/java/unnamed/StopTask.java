/*
 * A Runnable whose run() calls stop() on the given WifiConnectManager.
 */
package unnamed;

class StopTask implements Runnable {

    final WifiConnectManager manager;

    StopTask(WifiConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.stop();
    }

}
