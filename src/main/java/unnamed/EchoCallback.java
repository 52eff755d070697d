/*
 * Relays each result to the wrapped callback exactly as received: responses go through
 * notifyResult and errors through notifyError.
 */
package unnamed;

final class EchoCallback implements ApiCallback {
    final ApiCallback callback;

    EchoCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        ApiClient.notifyResult(this.callback, resp);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
