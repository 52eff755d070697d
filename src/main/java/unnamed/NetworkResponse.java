package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Raw HTTP reply handed to {@link GenericRequest#parseNetworkResponse(NetworkResponse)}:
 * status code, body bytes and response headers (header names are matched case-insensitively).
 */
public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data != null ? data : new byte[0];
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            map.putAll(headers);
        }
        this.headers = map;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this(statusCode, data, headers, 0L);
    }

    public NetworkResponse(byte[] data) {
        this(200, data, Collections.<String, String>emptyMap(), 0L);
    }
}
