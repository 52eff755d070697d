/*
 * Carries one result from WepConnectStrategy.postResult. When the main-thread handler runs it, it
 * hands the result to dispatchResult, so state and listener updates happen on that thread.
 */
package unnamed;

class ShowResultRunnable implements Runnable {
    final WepConnectStrategy strategy;
    final int section;
    final int detail;
    final String message;
    final boolean success;

    ShowResultRunnable(WepConnectStrategy strategy, int section, int detail, String message,
            boolean success) {
        this.strategy = strategy;
        this.section = section;
        this.detail = detail;
        this.message = message;
        this.success = success;
    }
    @Override
    public void run() {
        strategy.dispatchResult(section, detail, message, success);
    }
}
