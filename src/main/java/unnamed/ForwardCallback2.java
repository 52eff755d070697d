/*
 * Wraps another callback and hands it every success response and every error unchanged, using
 * ApiClient's two notify methods.
 */
package unnamed;

final class ForwardCallback2 implements ApiCallback {
    final ApiCallback callback;

    ForwardCallback2(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiClient.notifyResult(this.callback, response);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
