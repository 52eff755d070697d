/*
 * Forwards both outcomes unchanged. A null response still reaches the wrapped callback as error
 * -1, "resp is null".
 */
package unnamed;

final class PassThroughCallbackAlt implements ApiCallback {
    
    final ApiCallback callback;
    
    PassThroughCallbackAlt(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        ApiClient.notifyResult(callback, response);
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
