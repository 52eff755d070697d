/*
 * Fires 40 seconds after startLoginTimeout unless removed, and posts a failed section-3 result
 * with detail 3006.
 */
package unnamed;

class LoginTimeoutTask extends CompletableTask {
    final WepConnectStrategy strategy;

    LoginTimeoutTask(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    public void onExecute() {
        strategy.postResult(3, 3006,
                "", false);
    }
}
