package unnamed;

/** Receives the error of a failed request on the main thread. */
public interface ErrorCallback {

    void onErrorResponse(RequestError error);
}
