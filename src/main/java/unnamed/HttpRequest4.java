package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** A request received by {@link HttpServer}: method, path, raw query string, decoded query params and headers. */
public class HttpRequest4 {
    private final String uri;
    private final String queryString;
    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, String> headers = new HashMap<String, String>();

    public HttpRequest4(String method, String target) {
        int q = target.indexOf('?');
        if (q >= 0) {
            uri = decode(target.substring(0, q));
            queryString = target.substring(q + 1);
            for (String pair : queryString.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else {
                    params.put(decode(pair), "");
                }
            }
        } else {
            uri = decode(target);
            queryString = null;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Path of the request, without the query. */
    public String getUri() {
        return uri;
    }

    /** Raw query string, or null. */
    public String getQueryString() {
        return queryString;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Request headers, by lower-case name. */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
