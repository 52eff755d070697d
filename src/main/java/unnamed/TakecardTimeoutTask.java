/*
 * Fires 18 seconds after startTakecardTimeout unless removed, and posts a failed section-1 result
 * with detail 3002.
 */
package unnamed;

class TakecardTimeoutTask extends CompletableTask {
    final WepConnectStrategy strategy;
    TakecardTimeoutTask(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void onExecute() {
        strategy.postResult(1, 3002, "", false);
    }
}
