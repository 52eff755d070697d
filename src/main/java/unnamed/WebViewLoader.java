/*
 * Configures the activity's WebView and loads one URL in it; instances are meant to be posted as a
 * Runnable, and all work happens in run(). run() turns on script, zoom, storage and geolocation
 * settings, then builds a user-agent string from a cached base agent, device and network fields, a
 * recent location and the connected access point. Account token fields and the "AndroidWebview"
 * script bridge depend on whether the URL's host passes isTrustedHost. The page is then loaded
 * with extra headers, after its site cookies and the history are cleared.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.WebActivity;

import java.util.HashMap;

public class WebViewLoader implements Runnable {
    String url;
    String referer;
    final WebActivity activity;

    public WebViewLoader(WebActivity activity, String url, String referer) {
        this.activity = activity;
        this.url = url;
        this.referer = referer;
    }

    /**
     * Returns false for a null host, such as a URL with no authority; otherwise checks the host
     * against each listed domain with isHostOf.
     */
    static boolean isTrustedHost(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : new String[]{"360.cn", "360.com", "haosou.com", "haoso.com", "so.com"}) {
            if (isHostOf(host, domain)) {
                return true;
            }
        }
        return false;
    }

    /** The host is the domain or one of its subdomains. */
    public static boolean isHostOf(String host, String domain) {
        // Example: "m.so.com" matches "so.com" through the dot suffix, while "notso.com" fails
        // both tests because the dot is required.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void run() {

        // Leaves the view untouched when the activity has no WebView or settings yet, so a loader
        // run too early does nothing.
        if (activity.webView == null || activity.webView.getSettings() == null) {
            return;
        }

        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setSupportZoom(true);
        activity.webView.getSettings().setBuiltInZoomControls(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.getSettings().setSupportMultipleWindows(true);
        activity.webView.getSettings().setUseWideViewPort(true);

        // The geolocation database sits in the app's private "database" directory.
        String dbPath = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        activity.webView.getSettings().setGeolocationDatabasePath(dbPath);

        activity.webView.getSettings().setGeolocationEnabled(true);
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setDefaultFontSize(16);
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Stores the WebView's own agent in shared static state only once; later runs reuse it, so
        // suffixes set by setUserAgentString below never stack onto the base.
        if (TextUtils.isEmpty(CommonUtil.pendingText)) {
            CommonUtil.pendingText =activity.webView.getSettings().getUserAgentString();
        }

        String baseUserAgent = CommonUtil.pendingText + ";360freewifi;mso_app(1.1.1);";
        boolean isMobileSoSite = false;
        String host = Uri.parse(url).getHost();
        // These are plain string-suffix tests, with no dot boundary; a wrapped map link is spotted
        // by its URL-encoded "url=" parameter.
        if (host != null && (host.endsWith("m.map.haosou.com") || (host.endsWith("api.free.wifi.360.cn") && url.contains("url=http%3A%2F%2Fm.map.haosou.com")))) {
            isMobileSoSite = true;
        }

        if (!TextUtils.isEmpty(referer)) {
            String refererHost = Uri.parse(referer).getHost();
            if (refererHost != null && (refererHost.endsWith("m.map.haosou.com") || (refererHost.endsWith("api.free.wifi.360.cn") && referer.contains("url=http%3A%2F%2Fm.map.haosou.com")))) {
                isMobileSoSite = true;
            }
        }

        // The activity's extra agent text, when present, gets its own ";" separator.
        baseUserAgent += TextUtils.isEmpty(WebActivity.getUserAgent(activity)) ? "" : ";" + WebActivity.getUserAgent(activity);

        if (isMobileSoSite) {
            baseUserAgent = baseUserAgent.replace(";mso_app(1.1.1)", "");
        }

        // Ensures a separator before "devtype"; example: extra text "abc" leaves the string ending
        // in "abc", so ";" is added.
        if (!baseUserAgent.endsWith(";")) {
            baseUserAgent += ";";
        }

        String channel =  AppConfig.getChannel(activity);
        String nettype = NetworkUtil.getNetworkTypeName(activity);

        String loc_lat = "0.0";
        String loc_lng  = "0.0";
        String loc_alt = "0.0";
        double destLat;
        double destLng;
        double destAlt;
        long lastUpdateTime = LocationStore.getUpdateTime(Application.getInstance());
        long currTime = System.currentTimeMillis();
        // Location is used only if stored within 5 minutes (300000 ms); an update 240000 ms ago
        // passes, otherwise all three stay "0.0".
        if (currTime - lastUpdateTime <= 5*60*1000){
            destLat = LocationStore.getLatitude(Application.getInstance());
            destLng = LocationStore.getLongitude(Application.getInstance());
            destAlt = LocationStore.getAltitude(Application.getInstance());
            loc_lat = String.valueOf(destLat);
            loc_lng = String.valueOf(destLng);
            loc_alt = String.valueOf(destAlt);
        }

        WifiNetwork connectedAp = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        // Q and T carry the account token and secret only for hosts accepted by isTrustedHost, and
        // are empty otherwise. The "alt" field has no trailing ";", and the ssid and mac fields
        // are added only while an access point is connected.
        baseUserAgent = baseUserAgent
        + "devtype=android;"
        + "nettype="+nettype+";"
        +"v="+ PackageVersion.getCachedVersionCode(Application.getInstance())+";"
        +"m2="+ DeviceIdUtil.getDeviceId(Application.getInstance())+";"
        + "os" + "=" + Build.VERSION.RELEASE+";"
        + "manufacturer" + "=" + Build.MANUFACTURER + ";"
        + "model" + "=" + Build.MODEL + ";"
        + "channel" + "=" + channel + ";"
        + "Q=" + (isTrustedHost(host) ? AccountManager2.getInstance().getUserToken() : "") + ";"
        + "T=" + (isTrustedHost(host) ? AccountManager2.getInstance().getUserSecret() : "") + ";"
        + "lat=" + loc_lat  + ";"
        + "lng=" + loc_lng + ";"
        + "alt=" + loc_alt +
        (connectedAp != null ? (";ssid=" + connectedAp.getSsid() + ";mac=" + connectedAp.getBssid()) : "");

        activity.webView.getSettings().setUserAgentString(baseUserAgent);

        WebActivity.clearSiteCookies(activity, url);

        // The bridge is added for listed hosts and file URLs; it is removed only when the page's
        // host is not listed but the referer's host is listed or the referer is a file URL.
        if (isTrustedHost(host) || url.startsWith("file://")) {
            activity.webView.addJavascriptInterface(WebActivity.getLoader(activity), "AndroidWebview");
        } else if (!TextUtils.isEmpty(referer)) {
            String refererHost = Uri.parse(referer).getHost();
            if (refererHost != null && (isTrustedHost(refererHost)
                    || referer.startsWith("file://"))) {
                activity.webView.removeJavascriptInterface("AndroidWebview");
            }
        }

        activity.webView.clearHistory();

        // Activity headers are merged after "FreeWiFi-Client", so a header with the same key
        // replaces that value.
        HashMap<String, String> extraHeaders=new HashMap<String, String>();
        extraHeaders.put("FreeWiFi-Client", "1");
        if(WebActivity.getHttpHeaders(activity)!=null){
            extraHeaders.putAll(WebActivity.getHttpHeaders(activity));
        }

        activity.webView.loadUrl(url,extraHeaders);
        activity.webView.scrollTo(0, 0);
    }
}
