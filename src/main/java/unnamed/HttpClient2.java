package unnamed;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.List;

/** Synchronous API client of ApiHelper2 (card / notice / heartbeat requests). */
public class HttpClient2 {

    /** POSTs an API method and returns the result with {@code content} set to the response body. */
    public static HttpResult request(String baseUrl, String method, List<NameValuePair> urlParams,
                                     List<NameValuePair> postParams, List<NameValuePair> headers,
                                     List<NameValuePair> cookies) {
        HttpResult result = HttpRequestHelper.postRequest(baseUrl, method, urlParams, postParams, headers, cookies);
        if (result == null) {
            result = new HttpResult();
            result.errno = 1000004;
            return result;
        }
        result.content = result.body;
        if (result.errno == 0 && result.content == null) {
            // no body: redirect or HTTP error status
            result.errno = result.statusCode != 0 ? result.statusCode : 1000004;
        }
        return result;
    }

    /** Sends a heartbeat GET to the given URL. */
    public static void request(String url, String ssid, Context context) {
        HttpRequestHelper.sendHeartbeat(url, ssid, context);
    }
}
