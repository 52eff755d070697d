package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app-API URLs: {@code base?<caller params>&<common params>&method=<m>&tp=<0|1>}.
 * The common params are the ones of {@link UrlSigner}: qid, devtype, nettype, manufacturer,
 * model, os, channel, v, v_sdk, m2, nance. Also builds Cookie headers and the encrypted
 * {@code position} field, and keeps the session URL handed out by {@code User.getConfig}.
 */
public class UrlBuilder {

    private static final String TAG = "UrlBuilder";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /** Device part of the common params, computed once by {@link #initialize()}. */
    private static List<NameValuePair> deviceParams;

    /** URL returned by User.getConfig ({@code data.url}). */
    private static volatile String baseUrl;

    /** (Re)computes the device part of the common query params. */
    public static synchronized void initialize() {
        Context ct = Application.getInstance();
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("qid", HotspotConfigManager.debugMode ? "0" : HotspotConfigManager.OFF_VALUE));
        list.add(new BasicNameValuePair("devtype", "android_hq"));
        list.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER));
        list.add(new BasicNameValuePair("model", Build.MODEL));
        list.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
        list.add(new BasicNameValuePair("channel", ct != null ? AppConfig.getChannel(ct) : AppConfig.DEFAULT_CHANNEL));
        list.add(new BasicNameValuePair("v", ct != null ? String.valueOf(PackageVersion.getCachedVersionCode(ct)) : "0"));
        list.add(new BasicNameValuePair("v_sdk", HotspotConfigManager.ON_VALUE));
        String m2 = null;
        if (ct != null) {
            try {
                m2 = DeviceIdUtil.getDeviceId(ct);
            } catch (Exception e) {
            }
        }
        list.add(new BasicNameValuePair("m2", m2 != null ? m2 : ""));
        deviceParams = list;
    }

    private static synchronized List<NameValuePair> getDeviceParams() {
        if (deviceParams == null) {
            initialize();
        }
        return deviceParams;
    }

    public static String buildUrl(String baseUrl, String method, List<NameValuePair> urlParams, String charset) {
        return buildUrl(baseUrl, method, urlParams, charset, true);
    }

    /**
     * @param withNonce false leaves out the {@code nance} timestamp, so the same call gives the
     *                  same URL (used for images that go through the image cache)
     */
    public static String buildUrl(String baseUrl, String method, List<NameValuePair> urlParams, String charset,
            boolean withNonce) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        if (TextUtils.isEmpty(charset)) {
            charset = DEFAULT_CHARSET;
        }
        Context ct = Application.getInstance();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (urlParams != null) {
            params.addAll(urlParams);
        }
        List<NameValuePair> device = getDeviceParams();
        // the same order as UrlSigner.buildSignUrl: qid, devtype, nettype, manufacturer, ...
        params.add(device.get(0));
        params.add(device.get(1));
        params.add(new BasicNameValuePair("nettype", ct != null ? NetworkUtil.getNetworkTypeName(ct) : ""));
        params.addAll(device.subList(2, device.size()));
        if (withNonce) {
            params.add(new BasicNameValuePair("nance", String.valueOf(System.currentTimeMillis())));
        }
        if (!TextUtils.isEmpty(method)) {
            params.add(new BasicNameValuePair("method", method));
        }
        params.add(new BasicNameValuePair("tp", ct != null && CommonUtil.isAppInForeground(ct) ? "1" : "0"));
        String query = URLEncodedUtils.format(params, charset);
        String url = baseUrl + (baseUrl.indexOf('?') >= 0 ? "&" : "?") + query;
        CallerLog.debug(TAG, "url = " + url);
        return url;
    }

    public static String build(String baseUrl, String method, List<NameValuePair> urlParams, String charset) {
        return buildUrl(baseUrl, method, urlParams, charset);
    }

    /** The {@code position} field: {"country","province","city"} encrypted with the API method's key. */
    public static String build(String country, String province, String city, String method) {
        JSONObject json = new JSONObject();
        try {
            json.put("country", country != null ? country : "");
            json.put("province", province != null ? province : "");
            json.put("city", city != null ? city : "");
        } catch (JSONException e) {
        }
        try {
            return CryptoUtils.encrypt(json.toString(), method);
        } catch (Exception e) {
            CallerLog.error(TAG, "position encrypt failed " + e);
            return "";
        }
    }

    /** Cookie header value {@code name=value; name2=value2} (values URL-encoded), "" when none. */
    public static String buildCookies(List cookies, String charset) {
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }
        if (TextUtils.isEmpty(charset)) {
            charset = DEFAULT_CHARSET;
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : cookies) {
            if (!(item instanceof NameValuePair)) {
                continue;
            }
            NameValuePair pair = (NameValuePair) item;
            if (TextUtils.isEmpty(pair.getName())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(pair.getName()).append('=');
            String value = pair.getValue();
            if (value != null) {
                try {
                    sb.append(URLEncoder.encode(value, charset));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    public static String buildCookieHeader(List<NameValuePair> cookies, String charset) {
        return buildCookies(cookies, charset);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Keeps the URL returned by User.getConfig and opens it, so the server session is renewed. */
    public static void setBaseUrl(String url) {
        prefetch(url);
    }

    /** Keeps the URL returned by User.getConfig and requests it in the background. */
    public static void prefetch(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        baseUrl = url;
        Application app = Application.getInstance();
        if (app == null || app.getAppHelper() == null) {
            return;
        }
        try {
            app.getAppHelper().addRequest(new RawStringRequest(GenericRequest.Method.GET, url,
                    new SuccessCallback<StringResponse>() {
                        @Override
                        public void onSuccess(StringResponse response) {
                            CallerLog.debug(TAG, "prefetch done");
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            CallerLog.debug(TAG, "prefetch failed " + error);
                        }
                    }));
        } catch (Exception e) {
            CallerLog.error(TAG, "prefetch " + e);
        }
    }
}
