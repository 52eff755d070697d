/*
 * Builds Apache HttpClient instances with fixed timeouts, and builds GET or POST requests that may
 * be routed through the system proxy. createRequest routes through the proxy only on an active
 * connection that is not Wi-Fi and reports both a proxy host and a positive port.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Http请求帮助类
 * 
 */
public class HttpHelper {
    public static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * 创建一个新的HttpClient实例
     * 
     * @return HttpClient实例
     */
    public static HttpClient newHttpClient() {
        final BasicHttpParams params = new BasicHttpParams();
        // Connecting gives up after 20 * 1000 = 20000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        // A socket read that waits longer than 20000 ms without data fails.
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // The User-Agent is set to an empty string.
        HttpProtocolParams.setUserAgent(params, "");
        return new DefaultHttpClient(params);
    }

    /**
     * 创建HttpRequest
     * 
     * @param ctx Context对象
     * @param url Request地址
     * @param isGetMethod 请求方式，true为Get，false为Post
     * @param useGZip 压缩模式
     * @return 返回HttpRequest实例
     */
    public static <T> T createRequest(final Context ctx, final String url,
            boolean isGetMethod, boolean useGZip) {
        String proxyHost = null;
        int proxyPort = -1;
        boolean useProxy = false;
        // 无网络或wifi下不使用代理
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no active network, which means no
        // proxy.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network or a Wi-Fi connection the request goes direct, and proxyHost
        // stays null.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            useProxy = false;

        } else {
            proxyHost = Proxy.getHost(ctx);
            proxyPort = Proxy.getPort(ctx);
            // Both parts are needed; for example, a host with port -1 leaves useProxy false.
            useProxy = proxyHost != null && proxyPort > 0;
        }
        HttpRequestBase request;
        if (isGetMethod) {
            request = new HttpGet(url);
        } else {
            request = new HttpPost(url);
        }

        if (useProxy) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            // The proxy is set on this request's own params, so it affects only this request and
            // not the client that later runs it.
            ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
        }
        if (useGZip) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        // The cast is unchecked, so T must be HttpGet, HttpPost or one of their supertypes, or the
        // caller fails with a ClassCastException at assignment.
        return (T) request;
    }
}
