package unnamed;

/** Taking the operator card took too long: the confirm step fails. */
class TimeoutRunnable extends CompletableTask {

    final ChinaMobileConnectStrategy strategy;

    TimeoutRunnable(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onExecute() {
        strategy.postResult(1, 3002, "", false);
    }
}
