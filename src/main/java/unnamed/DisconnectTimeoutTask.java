/*
 * When run, it logs a disconnect timeout and falls back to owner.logout().
 */
package unnamed;

class DisconnectTimeoutTask extends CompletableTask {
    final ChinaMobileConnectStrategy owner;
    DisconnectTimeoutTask(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onExecute() {
        Logger.info("ChinaMobileConnectStrategy", "discon timeout");
        owner.logout();
    }
}
