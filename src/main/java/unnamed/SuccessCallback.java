package unnamed;

/** Receives the parsed result of a request on the main thread. */
public interface SuccessCallback<T> {

    void onSuccess(T response);
}
