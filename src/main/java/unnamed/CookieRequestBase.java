/*
 * String request that builds, in onPrepare, a POST with the spec's URI, params and a Cookie
 * header, and hands the text reply to the spec's decodeResponse. The shorter constructor passes
 * null params and null cookie names.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * 字符串内容请求，默认不获取cookie
 */
public abstract class CookieRequestBase extends StringRequestTask {

    private HttpPostRequest request;
    private final RequestSpec spec;
    private Map<String, String> params;
    private List<String> cookieNames;

    public CookieRequestBase(Context context, RequestSpec spec) {
        // buildCookie then receives a null map, so the spec in use must accept null.
        this(context, null, spec, null);
    }

    public CookieRequestBase(Context context, Map<String, String> params,
                             RequestSpec spec, List<String> cookieNames) {
        super();
        this.spec = spec;
        this.cookieNames = cookieNames;
        this.params = params;
    }

    @Override
    public HttpRequest3 createConnection() {
        // Null until onPrepare has run; every onPrepare swaps in a new request, so getHeaders and
        // getCookies read the latest one.
        return request;
    }

    @Override
    protected void onPrepare() {
        request = new HttpPostRequest(cookieNames);
        URI uri = spec.getUri();
        request.setUri(uri);
        request.addHeader("Cookie", spec.buildCookie(params));
        request.setParams(spec.getParams());
    }

    public Map<String, String> getHeaders() {
        return request.getCookies();
    }

    /**
     * 获取cookie
     */
    public Map<String, String> getCookies() {
        return request.getResponseHeaders();
    }

    @Override
    protected String decodeResponse(String response) {
        return spec.decodeResponse(response);
    }
}
