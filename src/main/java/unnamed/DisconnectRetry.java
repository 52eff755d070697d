/*
 * Retry callback for a disconnect that got errno 1002: after getUserConfig succeeds it calls
 * requestDisconnect again with retry false, and it forwards a config failure to the original
 * callback.
 */
package unnamed;

final class DisconnectRetry implements Callback2 {

    final CardInfo cardInfo;
    final Callback2 callback;

    DisconnectRetry(CardInfo cardInfo, Callback2 callback) {
        this.cardInfo = cardInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        ApiHelper2.requestDisconnect(cardInfo, callback, false);
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        this.callback.onFailure(errno, errmsg);
    }

}
