/*
 * Text request that sends a POST built from the spec (URI, params, Cookie header) and decodes the
 * reply with the spec. If the decoded reply is the fixed errno 1021001 error, it builds a fresh
 * request and sends it once more.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Map;

public class CookieTextRequest extends TextResponse {

    private final RequestSpec spec;
    private Map<String, String> params;
    private HttpPostRequest request;

    public CookieTextRequest(Context context, RequestSpec spec) {
        this(context, null, spec);
    }

    public CookieTextRequest(Context context, Map<String, String> params,
                             RequestSpec spec) {
        super();
        this.spec = spec;
        this.params = params;
    }

    @Override
    public HttpRequest3 createConnection() {
        return request;
    }

    protected void prepare() {
        request = new HttpPostRequest();
        URI uri = spec.getUri();

        request.setUri(uri);
        request.addHeader("Cookie", spec.buildCookie(params));
        request.setParams(spec.getParams());
    }

    public Map<String, String> getHeaders() {
        return request.getCookies();
    }

    @Override
    public String readText() throws UnsupportedEncodingException,
            RequestException {
        // prepare must run before super.readText, which looks up the charset through
        // createConnection and so reads the request field.
        prepare();
        String ret = super.readText();
        ret = spec.decodeResponse(ret);

        // The second decoded reply is returned as is, even when it is the same error.
        if ("{\"errno\":\"1021001\",\"errmsg\":\"RSA\u89e3\u5bc6\u9519\u8bef\"}".equals(ret)) {
            // RSA解密错误时再来一次
            prepare();
            ret = super.readText();
            ret = spec.decodeResponse(ret);
        }

        return ret;
    }
}
