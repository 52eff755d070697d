package unnamed;

/** Result of an API call: the whole response, or an error code and message. */
public interface ResponseCallback {

    void onResult(ApiResponse response);

    void onError(int errCode, String errMsg);
}
