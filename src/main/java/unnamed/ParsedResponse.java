package unnamed;

/**
 * Result of {@link GenericRequest#parseNetworkResponse(NetworkResponse)}: either a parsed
 * value or an error.
 */
public class ParsedResponse<T> {

    public final T result;

    public final RequestError error;

    private ParsedResponse(T result, HttpHeaderParser.CacheEntry cacheEntry) {
        this.result = result;
        this.error = null;
    }

    private ParsedResponse(RequestError error) {
        this.result = null;
        this.error = error;
    }

    public static <T> ParsedResponse<T> success(T result, HttpHeaderParser.CacheEntry cacheEntry) {
        return new ParsedResponse<T>(result, cacheEntry);
    }

    public static <T> ParsedResponse<T> error(RequestError error) {
        return new ParsedResponse<T>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
