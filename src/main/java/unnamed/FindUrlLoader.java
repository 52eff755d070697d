/*
 * Configures the fragment's web view and loads a URL with a custom user agent and an extra request
 * header. Nothing happens unless the web view and its settings exist. It sets script, zoom,
 * storage, cache and file options and picks the cache mode by connection type. It then builds the
 * user agent from the saved default plus app, device, account, location and current access point
 * details, registers the script bridge, clears history and loads the page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.FindFragment;

import java.util.HashMap;
import java.util.Map;

public class FindUrlLoader implements Runnable {
    final FindFragment fragment;
    final String url;

    public FindUrlLoader(FindFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void run() {
        if (fragment.webView != null && fragment.webView.getSettings() != null) {
            fragment.webView.getSettings().setJavaScriptEnabled(true);
            fragment.webView.getSettings().setSupportZoom(true);
            fragment.webView.getSettings().setBuiltInZoomControls(true);
            fragment.webView.getSettings().setDomStorageEnabled(true);
            fragment.webView.getSettings().setSupportMultipleWindows(true);
            fragment.webView.getSettings().setUseWideViewPort(true);
            fragment.webView.getSettings().setGeolocationEnabled(true);
            fragment.webView.getSettings().setDefaultFontSize(16);
            fragment.webView.getSettings().setAppCacheEnabled(true);
            // The app cache goes in a private "cache" directory from the application context; the
            // cap below is 1024*1024*16 = 16,777,216 bytes.
            String cacheDirPath = fragment.getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            fragment.webView.getSettings().setAppCachePath(cacheDirPath);
            // This mode is replaced a few lines down by the connection check.
            fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            fragment.webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 16);
            fragment.webView.getSettings().setAllowFileAccess(true);

            // On Wi-Fi, pages load normally. Otherwise a cached copy is used whenever one exists,
            // even if stale, and the network only when nothing is cached.
            if (NetworkUtil.isWifiConnected(fragment.getActivity())) {
                fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            fragment.webView.getSettings().setLoadWithOverviewMode(true);
            fragment.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The shared field is filled from the current user agent only while it is empty. Later
            // calls therefore build on that saved value rather than on a string already extended
            // here.
            if (TextUtils.isEmpty(CommonUtil.pendingText)) {
                CommonUtil.pendingText = fragment.webView.getSettings().getUserAgentString();
            }
            String userAgentPhead = CommonUtil.pendingText;
            String altitude = "0.0";
            String longitude = "0.0";
            String latitude = "0.0";
            // Location is only reported when it was updated within the last five minutes
            if (System.currentTimeMillis() - LocationStore.getUpdateTime(Application.getInstance()) <= 5 * 60 * 1000) {
                // The window is 300,000 ms: a fix stored 240,000 ms ago is sent, while one 360,000
                // ms old leaves all three values at "0.0".
                double latT = LocationStore.getLatitude(Application.getInstance());
                double lngT = LocationStore.getLongitude(Application.getInstance());
                double altT = LocationStore.getAltitude(Application.getInstance());
                latitude = String.valueOf(latT);
                longitude = String.valueOf(lngT);
                altitude = String.valueOf(altT);
            }
            // Null when there is no current access point; in that case the ssid and mac fields are
            // left out of the user agent.
            WifiNetwork info = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
            // Client, device, account and location details appended to the default user agent
            String userAgent = userAgentPhead
                    + ";360freewifi;mso_app(1.1.1);devtype=android;"
                    + "nettype=" + NetworkUtil.getNetworkTypeName(fragment.getActivity()) + ";"
                    + "v=" + PackageVersion.getCachedVersionCode(Application.getInstance()) + ";"
                    + "m2=" + DeviceIdUtil.getDeviceId(Application.getInstance()) + ";"
                    + "os" + "=" + Build.VERSION.RELEASE + ";"
                    + "manufacturer" + "=" + Build.MANUFACTURER + ";"
                    + "model" + "=" + Build.MODEL + ";"
                    + "channel" + "=" + AppConfig.getChannel(fragment.getActivity()) + ";"
                    + "Q=" + AccountManager2.getInstance().getUserToken() + ";"
                    + "T=" + AccountManager2.getInstance().getUserSecret() + ";"
                    + "lat=" + latitude + ";"
                    + "lng=" + longitude + ";"
                    + "alt=" + altitude
                    + (null == info ? "" : ";ssid=" + info.getSsid() + ";mac=" + info.getBssid());
            fragment.webView.getSettings().setUserAgentString(userAgent);

            // Exposes the fragment's script interface to page scripts under the name
            // AndroidWebview. It is registered before loadUrl so the page being loaded can reach
            // it.
            fragment.webView.addJavascriptInterface(FindFragment.getJsInterface(fragment), "AndroidWebview");

            // Cleared before loading so the new URL starts with an empty back history.
            fragment.webView.clearHistory();
            Map<String, String> extras = new HashMap<String, String>();
            // Headers passed to loadUrl go with this initial request only.
            extras.put("FreeWiFi-Client", "1");
            fragment.webView.loadUrl(url, extras);

            fragment.webView.scrollTo(0, 0);
            CallerLog.debug("FindFragment", "setUrl：" + url);


            // In debug mode the loaded URL is also shown in a long toast.
            if (AppConfig.isDebugMode()) {
                Toast.makeText(fragment.getActivity(),
                        "Internet.getInfo url ：" + url,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
