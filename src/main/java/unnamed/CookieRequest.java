/*
 * Binary request that builds, in onPrepare, a POST carrying the spec's URI, params and a Cookie
 * header from buildCookie, and asks it to capture the listed cookie names.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 需要获取cookies信息的请求
 */
public abstract class CookieRequest extends BinaryRequestTask {

    private HttpPostRequest request;
    private final RequestSpec spec;
    private Map<String, String> params;
    private List<String> cookieNames;

    public CookieRequest(Context context, Map<String, String> params,
                         RequestSpec spec, ArrayList<String> cookieNames) {
        this.spec = spec;
        this.params = params;
        this.cookieNames = cookieNames;
    }

    @Override
    public HttpRequest3 createConnection() {
        // Returns the request made by onPrepare, so it is null until onPrepare has run; each
        // onPrepare replaces it.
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
        return request.getResponseHeaders();
    }
}
