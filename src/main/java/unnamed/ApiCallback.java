/*
 * Callback for one API call: a parsed response, or an error code and message.
 */
package unnamed;

public interface ApiCallback {
    void onSuccess(ApiResponse response);
    void onError(int code, String msg);
}
