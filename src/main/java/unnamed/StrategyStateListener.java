/*
 * Feeds check results into one BaseConnectStrategy. A non-zero state calls onFailure, a copy
 * becomes the strategy's state, and its listener, if still set, is notified.
 */
package unnamed;

class StrategyStateListener implements CheckListener {

    final BaseConnectStrategy strategy;

    StrategyStateListener(BaseConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCheckFinished(CheckResult result) {
        if (result.state != 0) {
            strategy.onFailure();
        }

        strategy.state = result.copy();
        if (strategy.listener != null) {
            // Success is always reported as true here; the actual outcome is in state.
            strategy.listener.onCheckFinished(strategy, true);
        }
    }
}
