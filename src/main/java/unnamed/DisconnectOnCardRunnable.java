/*
 * Timeout action installed on a newly taken card session; when run, it disconnects the listener's
 * strategy.
 */
package unnamed;

class DisconnectOnCardRunnable implements Runnable {
    final ConnectListener listener;
    DisconnectOnCardRunnable(ConnectListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.strategy.disconnect();
    }
}
