/*
 * Timeout action for a card session rebuilt by restoreCardState; running it disconnects the
 * strategy.
 */
package unnamed;

class DisconnectRunnable implements Runnable {
    final WepConnectStrategy strategy;

    DisconnectRunnable(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void run() {
        strategy.disconnect();
    }
}
