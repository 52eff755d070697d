/*
 * Callback given to getUserConfig when a card notice hits errno 1002: on success it repeats
 * cardNoticeWithRetry once with retry false; on failure it passes the error to the original
 * callback.
 */
package unnamed;

final class CardNoticeRetry implements Callback2 {

    final CardInfo cardInfo;
    final NoticeParam param;
    final Callback2 callback;

    CardNoticeRetry(CardInfo cardInfo, NoticeParam param, Callback2 callback) {
        this.cardInfo = cardInfo;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        ApiHelper2.cardNoticeWithRetry(cardInfo, param, callback, false);
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        this.callback.onFailure(errno, errmsg);
    }

}
