/*
 * Passes each result code and string it receives to the owning manager's onEvent.
 */
package unnamed;

class ServiceEventRelay implements ResultCallback {
    final AccountServiceManager owner;

    ServiceEventRelay(AccountServiceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int rid, String result) {
        this.owner.onEvent(rid, result);
    }
}
