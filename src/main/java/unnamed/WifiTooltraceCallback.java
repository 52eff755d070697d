/*
 * Forwards the tooltrace reply only when errno is 0, logging each step. A nonzero errno becomes
 * onError with the server's errno and message. Every error, whether it comes from the server or
 * from the network, is logged again in onError before being passed on.
 */
package unnamed;

final class WifiTooltraceCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    WifiTooltraceCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            CallerLog.debug("AsyncApiHelper", "WiFiTooltrace onSuccess ");
            ApiClient.notifyResult(callback, response);
        } else {
            CallerLog.debug("AsyncApiHelper",
                    "WiFiTooltrace is not Success " + response.errmsg);
            int errno = response != null ? response.errno : -1;
            String errmsg = response != null ? response.errmsg : "";
            onError(errno, errmsg);
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        CallerLog.debug("AsyncApiHelper",
                "WiFiTooltrace onError errno : " + code + " errmsg : " + msg);
        ApiClient.notifyError(callback, code, msg);
    }
}
