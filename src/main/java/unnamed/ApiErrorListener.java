/*
 * Turns a RequestError into an ApiCallback error, using the HTTP status code as the error number.
 */
package unnamed;

final class ApiErrorListener implements ErrorCallback {
    
    final ApiCallback callback;
    
    ApiErrorListener(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onErrorResponse(RequestError error) {
        CallerLog.error(
                "AsyncRequest",
                new StringBuilder().append("onErrorResponse->")
                        .append(error != null ? error.toString() : "")
                        .append(" networkResponse: ")
                        .append(error.networkResponse != null ? error.networkResponse.statusCode : 0)
                        .toString());
        
        // When there is no network response, the code stays -1. notifyError then replaces
        // error.getMessage() with an empty message.
        int networkStatusCode = -1;
        if (error.networkResponse != null) {
            networkStatusCode = error.networkResponse.statusCode;
        }
        
        ApiClient.notifyError(callback, networkStatusCode, error.getMessage());
    }
    
}
