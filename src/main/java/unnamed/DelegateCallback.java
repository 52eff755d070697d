/*
 * Passes success responses and error codes unchanged to the wrapped callback through
 * ApiClient.notifyResult and ApiClient.notifyError.
 */
package unnamed;

final class DelegateCallback implements ApiCallback {
    final ApiCallback callback;

    DelegateCallback(ApiCallback apiCallback) {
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
