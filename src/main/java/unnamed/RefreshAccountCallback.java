package unnamed;

/** After the account (score, time) was refreshed, tells the config listeners about the status. */
class RefreshAccountCallback implements AccountRefreshListener {

    final ConfigManager manager;

    RefreshAccountCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        manager.notifyError(errCode, errMessage);
    }

    @Override
    public void onAccountReady(AccountInfo accountInfo, Object extra) {
        manager.ready = true;
        manager.notifyStatusChanged(manager.getStatus());
    }
}
