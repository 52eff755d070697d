/*
 * Carries the cookies, extra headers and form parameters that ApiClient.sendRequest collected.
 * They are exposed to the base class through the getHeaders and getParams overrides.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ApiRequest extends RawStringRequest {
    
    final List cookies;
    final List headers;
    final List bodyParams;
    
    ApiRequest(int method, String url, SuccessCallback<StringResponse> listener,
            ErrorCallback errorListener, List cookies, List headers, List bodyParams) {
        
        super(method, url, listener, errorListener);
        this.cookies = cookies;
        this.headers = headers;
        this.bodyParams = bodyParams;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        // Built fresh on each call, in this order: User-agent, then Cookie, then caller headers. A
        // caller header with the exact name User-agent or Cookie therefore replaces the built one.
        Map<String, String> reqHeaders = new HashMap<String, String>();
        final String charset = "UTF-8";
        
        if (AppConfig.debugMode) {
            reqHeaders.put("User-agent", "hotspotapp-debug");
        } else {
            reqHeaders.put("User-agent", "hotspotapp");
        }
        
        // An empty cookie string leaves out the Cookie header.
        String cookieHeader = UrlBuilder.buildCookies(cookies, charset);
        if (!TextUtils.isEmpty(cookieHeader)) {
            reqHeaders.put("Cookie", cookieHeader);
        }
        
        if (headers != null) {
            reqHeaders.putAll(ApiClient.toParamMap(headers));
        }
        
        return reqHeaders;
    }
    
    @Override
    protected Map<String, String> getParams() {
        // Null bodyParams give an empty map.
        return ApiClient.toParamMap(bodyParams);
    }
}
