/*
 * Forwards results unchanged: the wrapped callback receives the same response on success and the
 * same errno and message on error.
 */
package unnamed;

final class RelayCallback implements ApiCallback {
    final ApiCallback callback;

    RelayCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        ApiClient.notifyResult(this.callback, apiResponse);
    }

    @Override
    public void onError(int i, String str) {
        ApiClient.notifyError(this.callback, i, str);
    }
}
