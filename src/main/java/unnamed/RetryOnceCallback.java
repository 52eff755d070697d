/*
 * Second step of AutoRetryCallback's retry. Once the config call returns a response, the saved
 * request is resent with autoLogin false, so a second 1002 is forwarded instead of retried. The
 * config response itself is ignored, and a config error goes to the original callback.
 */
package unnamed;

class RetryOnceCallback implements ApiCallback {
    
    final AutoRetryCallback owner;
    
    RetryOnceCallback(AutoRetryCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        ApiClient.requestWithRetry(owner.url, owner.apiMethod,
                owner.urlParams, owner.bodyParams, owner.headers, owner.cookies,
                owner.callback, false);
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(owner.callback, code, msg);
    }
}
