package unnamed;

/**
 * A request of {@link AsyncHttpManager}: the URL to fetch plus the result callbacks.
 * Both callbacks run on the manager's worker thread.
 */
public abstract class HttpCallback {
    /** URL to GET. */
    public String url;

    /** Called with the response body of a 200 answer. */
    public abstract boolean onResponse(String data);

    /** Called with an error code (HTTP status, 1001 = no network, -1 = I/O failure) and extra data. */
    public abstract void onError(int errCode, Object errData);
}
