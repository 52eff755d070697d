/*
 * Retry callback for getTidByM2 after errno 1002: once getUserConfig succeeds it repeats
 * requestTidByM2 with the same type and retry false, otherwise it forwards the failure.
 */
package unnamed;

final class TidRetry implements Callback2 {

    final int type;
    final Callback2 callback;

    TidRetry(int type, Callback2 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        ApiHelper2.requestTidByM2(type, callback, false);
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        this.callback.onFailure(errno, errmsg);
    }

}
