/*
 * Sends HTTP requests with Apache HttpClient and packs the outcome into an HttpResult. postRequest
 * funnels into sendRequest, which builds a fresh client from createClient and attaches the form
 * body, URL, headers, optional signing headers and cookies. It then executes the request with up
 * to three attempts, decodes gzip on success and reads the body with readStream, while getHeaders,
 * getCookieMap and getCookies2 copy response data out of the client. sendHeartbeat is a separate
 * GET loop that counts a 200 carrying an access_time header as success and shows a toast. Each
 * client is shut down in a finally block once its attempts end.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpRequestHelper {

    /**
     * Always uses POST, and UTF-8 for the form body, the URL and the cookies; all other arguments
     * pass straight to sendRequest.
     */
    public static HttpResult postRequest(String baseUrl, String urlPath, List<NameValuePair> urlParams,
                                         List<NameValuePair> postParams, List<NameValuePair> headers,
                                         List<NameValuePair> cookies) {
        HttpResult result = sendRequest("POST", "UTF-8", baseUrl, urlPath, urlParams, postParams, headers, cookies);
        return result;
    }

    /**
     * Sets errno to 1000001 for a missing base URL or path, 0 after a 200, 1000003 for a 301 or
     * 302, 1000002 for a connect or read timeout and 1000004 for other IO errors. Other statuses
     * and URI syntax errors leave errno as it was, so statusCode carries the outcome.
     */
    private static HttpResult sendRequest(String method, String charset, String baseUrl, String urlPath,
                                          List<NameValuePair> urlParams, List<NameValuePair> postParams,
                                          List<NameValuePair> headers, List<NameValuePair> cookies) {
        HttpResult result = new HttpResult();

        // Checked before any client is made, so nothing needs shutting down on this path.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(urlPath)) {
            result.errno = 1000001;
            return result;
        }

        // One client serves every attempt, so its cookie store carries cookies set by earlier
        // responses into retries and into the result.
        DefaultHttpClient httpClient = createClient();

        // 异常时沿用上一次的重试判断
        boolean retry = false;
        // The loop stops once retryCnt reaches 3, so at most three requests are sent: three 500s
        // give retryCnt 1, 2 and 3, then exit.
        int retryCnt = 0;
        try {
            do {
                // A new request object is built on each attempt, so headers added in a previous
                // attempt do not pile up.
                HttpRequestBase request;
                if ("POST".equals(method)) {
                    request = new HttpPost();
                } else {
                    request = new HttpGet();
                }
                String bodyCharset;
                // An empty charset falls back to UTF-8 for the form body, the cookie header and
                // the response text; the URL builder still receives the original value.
                if (TextUtils.isEmpty(charset)) {
                    bodyCharset = "UTF-8";
                } else {
                    bodyCharset = charset;
                }
                try {
                    if ("POST".equals(method)) {
                        HttpPost postRequest = (HttpPost) request;
                        // Null or empty postParams sends a POST with no body.
                        if (!isEmpty(postParams)) {
                            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, bodyCharset);
                            postRequest.setEntity(entity);
                        }
                    }
                    String url = UrlBuilder.buildUrl(baseUrl, urlPath, urlParams, charset);
                    request.setURI(new URI(url));
                    // The defaults apply only when headers is null; a non-null list, even an empty
                    // one, replaces all of them, including Accept-Encoding.
                    if(headers == null){
                        if(AppConfig.debug){
                            request.addHeader("User-Agent", "360freewifi-debug");
                        }else {
                            request.addHeader("User-Agent", "360freewifi");
                        }
                        request.addHeader("Accept", "*/*" );
                        request.addHeader("Accept-Encoding", "gzip,deflate");
                    }else{
                        for(NameValuePair nameValuePair : headers){
                            request.addHeader(nameValuePair.getName(), nameValuePair.getValue());
                        }
                    }

                    // 对接口调用方身份验证
                    if(baseUrl.equals(ApiHelper2.chinaNetUrl)){
                        // The AppKey header is the MD5 of a fixed app string followed by this
                        // millisecond time, then a dot and the same time, so time t gives
                        // "md5(string+t).t".
                        long lastTime=System.currentTimeMillis();
                        String signStr = "YOUR_APP_SIGN_SECRET" + Long.toString(lastTime);

                        String sign = Md5Util4.md5OfString(signStr);

                        String XAPIWCSPAppKey = sign + "." + Long.toString(lastTime);

                        request.addHeader("X-APIWCSP-AppId", "YOUR_APP_ID");
                        request.addHeader("X-APIWCSP-AppKey", XAPIWCSPAppKey);
                    }

                    // Built with bodyCharset; the header is omitted when the builder returns an
                    // empty string.
                    String cookie = UrlBuilder.buildCookieHeader(cookies, bodyCharset);
                    if (!TextUtils.isEmpty(cookie)) {
                        request.addHeader("Cookie", cookie);
                    }
                    CallerLog.info("RequestHelper", "request : start");
                    HttpResponse response = httpClient.execute(request);


                    int responseStatus = response.getStatusLine().getStatusCode();
                    CallerLog.info("RequestHelper", "request : responseStatus "+responseStatus);
                    // Cookies, headers and status are refreshed after every response, so the
                    // result reflects the last attempt that got one.
                    result.cookies = getCookies2(httpClient);
                    result.cookieMap = getCookieMap(httpClient);
                    result.headers = getHeaders(response);
                    result.statusCode = responseStatus;
                    if (responseStatus == HttpStatus.SC_OK) {
                        InputStream is = response.getEntity().getContent();
                        // Looked up by the exact header name in the map from getHeaders.
                        String encoding = result.headers.get("Content-Encoding");
                        if ("gzip".equals(encoding)){
                            is = new GZIPInputStream(is);
                        }
                        // Setting errno to 0 here clears a timeout or IO code left by an earlier
                        // attempt.
                        result.body = readStream(is, bodyCharset, true);
                        result.errno = 0;
                        retry = false;
                    } else if (result.statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                            || result.statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
                        // Redirects are disabled in createClient, so 301 and 302 land here; retry
                        // keeps its previous value.
                        result.errno = 1000003;
                    } else if (result.statusCode >= HttpStatus.SC_BAD_REQUEST) {
                        // Any 4xx or 5xx except 514 asks for another attempt; errno is not
                        // touched, so callers must check statusCode.
                        retry = result.statusCode != 514;
                    } else {
                        // Other statuses, such as 204 or 304, end the loop.
                        retry = false;
                    }
                } catch (SocketTimeoutException e) {
                    // Because retry starts false, a timeout on the first attempt ends the loop at
                    // once.
                    result.errno = 1000002;
                    CallerLog.info("RequestHelper", "request SocketTimeoutException: " + e.getMessage());
                } catch (ConnectTimeoutException e){
                    result.errno = 1000002;
                    CallerLog.info("RequestHelper", "request ConnectTimeoutException: " + e.getMessage());
                } catch (IOException e) {
                    CallerLog.info("RequestHelper", "request IOException: " + e.getMessage());
                    result.errno = 1000004;
                } catch (URISyntaxException e){
                    // A malformed URL leaves errno unchanged.
                    CallerLog.info("RequestHelper", "request URISyntaxException: " + e.getMessage());
                }

                if (retry) {
                    retryCnt++;
                }
            } while (retry && retryCnt < 3);
        } finally {
            // Runs even when an unchecked exception escapes, releasing the single client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null and size zero both count as empty.
        return collection == null || collection.size() == 0;
    }

    /**
     * Tries up to three GETs of heartUrl, stopping early only when a 200 response carries an
     * access_time header, and shows a success or failure toast through CommonUtil.
     */
    public static void sendHeartbeat(String heartUrl, String heartPath, Context context){
        // Unlike sendRequest, one request object is shared by all attempts.
        HttpRequestBase request = new HttpGet();

        DefaultHttpClient httpClient = createClient();

        try {
            // Starts true, so any attempt that is not a 200 with access_time is retried.
            boolean retry = true;
            int retryCnt = 0;
            do {
                try {
                    CallerLog.info("RequestHelper", "retryCount:"+ retryCnt + ",shouldRetry:" + retry
                            +",heartbeat url--->" + heartUrl);
                    request.setURI(new URI(heartUrl));
                    if(AppConfig.debug){
                        request.addHeader("User-Agent", "360freewifi-debug");
                    }else {
                        request.addHeader("User-Agent", "360freewifi");
                    }
                    HttpResponse response = httpClient.execute(request);

                    int responseStatus = response.getStatusLine().getStatusCode();
                    // A 200 without access_time counts as a failure and is retried, but shows no
                    // toast.
                    if (responseStatus == HttpStatus.SC_OK) {
                        HashMap<String, String> headers = getHeaders(response);
                        if(headers.containsKey("access_time")){
                            CallerLog.info("RequestHelper", "heartbeat ok url--->"+heartUrl);
                            CommonUtil.showToastIf(context, "心跳成功", false);
                            retry = false;
                        }
                    }
                } catch (SocketTimeoutException e) {
                    CallerLog.info("RequestHelper", "heart SocketTimeoutException: " + e.getMessage());
                    CommonUtil.showToastIf(context, "心跳失败", false);
                } catch (ConnectTimeoutException e){
                    CallerLog.info("RequestHelper", "heart ConnectTimeoutException: " + e.getMessage());
                    CommonUtil.showToastIf(context, "心跳失败", false);
                } catch (IOException e) {
                    CallerLog.info("RequestHelper", "heart IOException: " + e.getMessage());
                    CommonUtil.showToastIf(context, "心跳失败", false);
                } catch (URISyntaxException e){
                    CallerLog.info("RequestHelper", "heart URISyntaxException: " + e.getMessage());
                    CommonUtil.showToastIf(context, "心跳失败", false);
                }

                if (retry) {
                    retryCnt++;
                }
            } while (retry && retryCnt < 3);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Reads the whole stream as text in 1024-char chunks until read returns -1, and closes the
     * stream only if closeStream is true and the read finished without an exception.
     */
    public static String readStream(InputStream is, String charset, boolean closeStream)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = new InputStreamReader(is, charset);
        char[] buff = new char[1024];
        int size = 0;
        while ((size = isr.read(buff)) > 0) {
            sb.append(buff, 0, size);
        }
        if (closeStream)
            is.close();
        return sb.toString();
    }

    public static DefaultHttpClient createClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Both the connect timeout and the read timeout are 30 000 ms.
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 1000 * 30);
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 1000 * 30);
        // Redirects are handed back to the caller rather than followed; sendRequest maps 301 and
        // 302 to errno 1000003.
        params.setParameter(ClientPNames.HANDLE_REDIRECTS, false);
        return client;
    }

    /**
     * For repeated header names only the last value is kept, and later lookups in the map match
     * names with exact case.
     */
    public static HashMap<String, String> getHeaders(HttpResponse response) {
        HashMap<String, String> headers = new HashMap<String, String>();
        Header[] headerObjs = response.getAllHeaders();
        if (headerObjs != null && headerObjs.length > 0) {
            for (Header headerObj : headerObjs) {
                headers.put(headerObj.getName(), headerObj.getValue());
            }
        }
        return headers;
    }

    /**
     * Cookies with the same name from different domains or paths collapse to the last one in the
     * store.
     */
    private static HashMap<String, String> getCookieMap(HttpClient httpClient) {
        HashMap<String, String> cookieMap = new HashMap<String, String>();
        final CookieStore cookieStore = ((DefaultHttpClient) httpClient).getCookieStore();
        if (cookieStore != null) {
            final List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null) {
                for (final Cookie cookie : cookies) {
                    cookieMap.put(cookie.getName(), cookie.getValue());
                }
            }
        }
        return cookieMap;
    }

    /**
     * Returns the store's list as it is, with every cookie the client collected across attempts.
     */
    private static List<Cookie> getCookies2(HttpClient httpClient) {
        CookieStore cookieStore = ((DefaultHttpClient) httpClient).getCookieStore();
        return cookieStore.getCookies();
    }

}
