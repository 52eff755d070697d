/*
 * Builds and queues HTTP requests to the JSON API and routes each outcome to an ApiCallback. Both
 * request and requestWithRetry go through sendRequest. sendRequest builds the URL, wraps the
 * callback in ApiResponseListener and ApiErrorListener, and hands an ApiRequest to the
 * application's request queue. The listeners later parse the body and report through notifyResult
 * or notifyError, which the callback wrappers also use, so a null callback is skipped.
 * requestWithRetry inserts AutoRetryCallback, which uses isSessionExpired to decide whether to
 * call fetchUserConfig and send the request again.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ApiClient {
	public static String apiUrl = "http://api.hotspot.example/intf.php";
	public static String testApiUrl = "http://qa3.api.hotspot.example/intf.php";
	public static String webUrl = "http://web.hotspot.example/";
	public static String statUrl = "http://stat.hotspot.example/intf.php";
	
	private static String exchangePath = "exchange";
	private static String lotteryPath = "lottery";
	private static String lobbyPortalFormat = "lobby/portal?mac=%s&ssid=%s&qid=%s&m2=%s";
	private static String internetPath = "internet/index";
	
	public static String getExchangeUrl() {
		return webUrl + exchangePath;
	}
	
	public static String getLotteryUrl() {
		return webUrl + lotteryPath;
	}
	
	public static String getInternetUrl() {
		return webUrl + internetPath;
	}

    /**
     * Every request here passes method code 1 to ApiRequest. The callback only hears the outcome
     * after ApiResponseListener has filtered it.
     */
    public static void request(String baseUrl, String apiMethod,
            List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
            List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiCallback callback) {
        
        sendRequest(1, baseUrl, apiMethod, urlParams, bodyParams, headers, cookies, callback);
    }
    
    /**
     * Like request, but the callback is wrapped in AutoRetryCallback, which keeps all arguments so
     * the call can be replayed. autoLogin decides whether an errno 1002 reply triggers that
     * replay.
     */
    public static void requestWithRetry(String baseUrl, String apiMethod,
            List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
            List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiCallback callback, boolean autoLogin) {
        
        sendRequest(1, baseUrl, apiMethod, urlParams, bodyParams, headers, cookies,
                new AutoRetryCallback(autoLogin, baseUrl, apiMethod, urlParams, bodyParams, headers,
                        cookies, callback));
    }
    
 	// Detects an HTML page returned instead of the JSON API response
 	public static boolean isHtmlResponse(StringResponse response) {
 		// Content-Type decides first: text/html gives true and application/json gives false. Any
 		// other or missing type falls through to checking the body, e.g. a text/plain reply whose
 		// body contains <html gives true.
 		boolean isHtml = false;
 		
 		Map<String, String> headers = response.headers;
 		// With no headers at all the result is false, even when the body is HTML, because the body
 		// check is never reached.
 		if (headers == null || headers.size() == 0) {
 			return isHtml;
 		}
 		
 		String contentType = headers.get("Content-Type");
 		if (!TextUtils.isEmpty(contentType)) {
 			if (contentType.toLowerCase().contains("text/html")) {
 				return true;
 			}
 			
 			if (contentType.toLowerCase().contains("application/json")) {
 				return false;
 			}
 		}
 		
 		String body = response.body;
 		// The body checks are case-sensitive and cover only the spellings listed, so a body of
 		// {"errno":0} gives false.
 		if (!TextUtils.isEmpty(body)
 				&& (body.startsWith("<!DOCTYPE html") || body.startsWith("<!DOCTYPE HTML")
 						|| body.contains("<html") || body.contains("<HTML"))) {
 			isHtml = true;
 		}
 		
 		return isHtml;
 	}
    
    private static void sendRequest(int method, String baseUrl, String apiMethod,
            List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
            List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiCallback callback) {
        
        final String charset = "UTF-8";
        // Only urlParams go into the URL. Body params, headers and cookies travel inside the
        // ApiRequest.
        String url = UrlBuilder.buildUrl(baseUrl, apiMethod, urlParams, charset);
        
        // The outcome is split between two listeners: ApiResponseListener handles any delivered
        // body and ApiErrorListener handles request failures. Both end in the same callback.
        ApiRequest request = new ApiRequest(method,
                url,
                new ApiResponseListener(callback, apiMethod),
                new ApiErrorListener(callback),
                cookies,
                headers,
                bodyParams);
        // Queued on the application-wide helper. The call returns at once and the callback runs
        // later.
        Application.getInstance().getAppHelper().addRequest(request);
    }
    
    /**
     * Calls User.getConfig with no parameters. GetConfigCallback prefetches any url in the reply
     * before forwarding it. AutoRetryCallback uses this call as the refresh step before a retry.
     */
    public static void fetchUserConfig(ApiCallback callback) {
        request(apiUrl, "User.getConfig", null, null, null, null,
                new GetConfigCallback(callback));
    }
    
    /**
     * A later pair with a duplicate name overwrites an earlier one. Null input gives an empty map.
     */
    static Map<String, String> toParamMap(List<NameValuePair> nameValuePairs) {
        Map<String, String> params = new HashMap<String, String>();

        if (nameValuePairs != null) {
            for (NameValuePair nvp : nameValuePairs) {
                params.put(nvp.getName(), nvp.getValue());
            }
        }
        
        return params;
    }
    
    public static void notifyError(ApiCallback callback, int errno, String errmsg) {
        if (callback != null) {
            // Errno -1 always reaches the callback with an empty message, whatever text was passed
            // in.
            if (errno == -1) {
                errmsg = "";
            }
            
            callback.onError(errno, errmsg);
        }
    }
    
    public static void notifyResult(ApiCallback callback, ApiResponse response) {
        if (callback != null) {
            // A null response is reported as error -1 with the text "resp is null". This path does
            // not go through notifyError, so that message is kept.
            if (response == null) {
                callback.onError(-1, "resp is null");
                return;
            }
            callback.onSuccess(response);
        }
    }
    
    public static boolean isSessionExpired(ApiResponse response) {
        // Only errno 1002 counts as expired; a null response never does.
        return response != null && response.errno == 1002;
    }
}
