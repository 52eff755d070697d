/*
 * Wraps a callback for requestWithRetry and keeps every request argument so the request can be
 * replayed. On an errno 1002 reply with retryOnExpire set, it calls fetchUserConfig, and
 * RetryOnceCallback then resends the original request with retryOnExpire false. A request is
 * therefore retried at most once. Any other outcome goes straight to the wrapped callback.
 */
package unnamed;

import java.util.List;

final class AutoRetryCallback implements ApiCallback {
    
    final boolean retryOnExpire;
    
    final String url;
    final String apiMethod;
    final List urlParams;
    final List bodyParams;
    final List headers;
    final List cookies;
    
    final ApiCallback callback;
    
    AutoRetryCallback(boolean retryOnExpire, String url, String apiMethod, List urlParams, List bodyParams,
            List headers, List cookies, ApiCallback callback) {
        
        this.retryOnExpire = retryOnExpire;
        this.url = url;
        this.apiMethod = apiMethod;
        this.urlParams = urlParams;
        this.bodyParams = bodyParams;
        this.headers = headers;
        this.cookies = cookies;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        // A null response is not expired and goes to notifyResult, which reports it as error -1.
        if (retryOnExpire && ApiClient.isSessionExpired(response)) {
            ApiClient.fetchUserConfig(new RetryOnceCallback(this));
        } else {
            ApiClient.notifyResult(callback, response);
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
