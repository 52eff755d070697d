package unnamed;

/**
 * Error of a request sent through {@link AppHelper}: a network failure, a timeout,
 * an HTTP status outside 2xx (then {@link #networkResponse} holds the reply) or a parse failure.
 */
public class RequestError extends Exception {

    private static final long serialVersionUID = 1L;

    public final NetworkResponse networkResponse;

    public RequestError() {
        this.networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super(response != null ? "HTTP status " + response.statusCode : null);
        this.networkResponse = response;
    }

    public RequestError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public RequestError(String message, Throwable cause) {
        super(message, cause);
        this.networkResponse = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
