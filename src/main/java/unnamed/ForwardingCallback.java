/*
 * Passes a response on only when its errno is 0. Any other errno, or a null response, becomes
 * onError with that errno and message. A null response gives errno -1, which notifyError pairs
 * with an empty message.
 */
package unnamed;

final class ForwardingCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    ForwardingCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            ApiClient.notifyResult(callback, response);
        } else {
            int errno = response != null ? response.errno : -1;
            String errmsg = response != null ? response.errmsg : "";
            onError(errno, errmsg);
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
