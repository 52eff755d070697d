/*
 * Timeout action that fails the owner's attempt when run: with delayTakeCard set it posts section
 * 3 detail 3006, otherwise section 1 detail 3002.
 */
package unnamed;

class ConnectFailTimeoutTask extends CompletableTask {
    final ChinaMobileConnectStrategy owner;
    ConnectFailTimeoutTask(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onExecute() {
        if (owner.delayTakeCard) {
            owner.postResult(3,
                    3006, "", false);
        } else {
            owner.postResult(1,
                    3002, "", false);
        }
    }
}
