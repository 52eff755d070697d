/*
 * Fires 20 seconds after startConnectTimeout unless removed, and posts a failed result with
 * section 2 and detail 12.
 */
package unnamed;

class ConnectTimeoutTask extends CompletableTask {
    final WepConnectStrategy strategy;
    ConnectTimeoutTask(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void onExecute() {
        strategy.postResult(2, 12, "", false);
    }
}
