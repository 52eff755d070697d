/*
 * Forwards both outcomes unchanged. A null response still reaches the wrapped callback as error
 * -1, "resp is null".
 */
package unnamed;

final class PassThroughCallbackB implements ApiCallback {
    
    final ApiCallback callback;
    
    PassThroughCallbackB(ApiCallback callback) {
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
