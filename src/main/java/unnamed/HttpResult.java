package unnamed;

import org.apache.http.cookie.Cookie;

import java.util.HashMap;
import java.util.List;

/** Outcome of one API request of {@link HttpRequestHelper} / {@link HttpClient2}. */
public class HttpResult {
    /** 0 = OK; 10000xx = transport errors; otherwise the server's errno. */
    public int errno;
    public String errmsg;
    public int statusCode;
    /** Raw response body. */
    public String body;
    /** Response text handed to the parsers (the body of a successful request). */
    public String content;
    public HashMap<String, String> headers;
    public List<Cookie> cookies;
    public HashMap<String, String> cookieMap;

    public boolean hasError() {
        return errno != 0;
    }
}
