/*
 * Calls AccountManager2.verifyAccount on every success, whatever the errno, before forwarding the
 * response. Errors pass straight through without it.
 */
package unnamed;

final class RefreshLobbyCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    RefreshLobbyCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        AccountManager2.getInstance().verifyAccount();
        
        ApiClient.notifyResult(callback, response);
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
