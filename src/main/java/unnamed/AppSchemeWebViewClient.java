/*
 * Intercepts WebView navigation and turns custom URL schemes into app actions. These actions are
 * switching a main tab, launching another app or activity, opening a URL in a new screen, routing
 * a link through an API redirect, or downloading an APK from a fixed set of hosts. An http or
 * https link met on the first navigation of a page moves into a WebActivity when the host context
 * is something else. The firstLoad flag links the callbacks: onPageStarted and the fall-through
 * end of shouldOverrideUrlLoading clear it, and onPageFinished sets it again. Any certificate
 * error cancels the load.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppSchemeWebViewClient extends BaseWebViewClient {

    private Context context;
    private boolean firstLoad = true;
    /**
     * Set to true by a navigation that arrives after the first one of a page, and cleared in
     * onPageFinished; nothing shown here reads it.
     */
    private boolean redirected = false;

    public AppSchemeWebViewClient(Context context, WebViewEx webView) {
        super(webView);
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!firstLoad) {
            redirected = true;
        }
        if (!TextUtils.isEmpty(url)) {
            // apptab:0
            if (url.startsWith("apptab:")) {
                // The text after the scheme is parsed as the tab index, e.g. "apptab:2" gives 2.
                int index = CommonUtil.parseInt
                        (url.replace("apptab:", ""));
                MainActivity.sendGotoTabBroadcast(context, index);
                openMainTab();
                return true;
            }
            //apprun:com.acitivity.runme;RunMeActivity
            if (url.startsWith("apprun:")) {
                // Package and activity class are separated by a semicolon, e.g. "apprun:pkg;Cls"
                // splits into ["pkg", "Cls"].
                String[] appInfo = url.replace("apprun:", "")
                        .split(";");

                if (appInfo != null && appInfo.length > 0
                        && !TextUtils.isEmpty(appInfo[0])) {
                    // An explicit activity is started only when a class is given and the package
                    // is not this app's own; otherwise the package alone goes to launchApp, and
                    // that includes this app's own package.
                    if (appInfo.length >= 2
                            && !TextUtils.isEmpty(appInfo[1])
                            && !appInfo[0].equals(context.getPackageName())) {

                        Intent intent = new Intent();
                        // NEW_TASK is needed because the context may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setClassName(appInfo[0], appInfo[1]);

                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else {
                        CommonUtil.launchApp(context, appInfo[0]);
                    }
                }

                return true;
            }
            //newtab:url
            if (url.startsWith("newtab:")) {
                String openurl = url.replace("newtab:", "");
                CommonUtil.openUrl(context, openurl);
                return true;
            }
            if (url.startsWith("appweb:")) {
                String openurl = url.replace("appweb:", "");
                WebActivity.openUrl(context, openurl, "");
                return true;
            }
            if (url.startsWith("appweblogin:")) {
                String openurl = url.replace("appweblogin:", "");
                WebActivity.openUrl(context, openurl, "");
                return true;
            }
            if (url.startsWith("jump:")) {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("url", url.replace("jump:",
                        "http:")));
                view.loadUrl(UrlBuilder.build(ApiClient.apiUrl,
                        "Tool.jumpByUrl", nvps, "UTF-8"));
                return true;
            }
            if (url.startsWith("jumpnew:")) {
                // Same http rewrite as jump:, but the result opens in a new tool screen instead of
                // the current view.
                String openurl = url.replace("jumpnew:", "http:");
                WebActivity.openToolUrl(context, openurl, "");
                return true;
            }
            if (WebActivity.isApkUrl(url)) {
                String host = Uri.parse(url).getHost();
                if (host != null) {
                    // An APK link is downloaded directly only when its host belongs to one of
                    // these domains; other APK links fall through to the base client.
                    if (WebViewLoader.isHostOf(host, "360.cn") || WebViewLoader.isHostOf(host, "360.com")
                            || WebViewLoader.isHostOf(host, "haosou.com") || WebViewLoader.isHostOf(host, "haoso.com")
                            || WebViewLoader.isHostOf(host, "so.com") || WebViewLoader.isHostOf(host, "360safe.com") || WebViewLoader.isHostOf(host, "360tpcdn.com")) {
                        TaskInfo task = new TaskInfo("app", url, 0L, null, null);

                        task.showToast = true;
                        task.allowResume = false;
                        task.statusBarClass = "com.qihoo.freewifi.activity"
                                + ".downloadlistactivity";

                        // A failure to start the download is only logged, and the link is still
                        // reported as handled.
                        try {
                            AppDownloadManager.getInstance().startDownload(task);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

            } else {

                // An http or https link moves to a WebActivity only while firstLoad is still set,
                // that is before onPageStarted or an earlier fall-through cleared it; inside a
                // WebActivity the link stays in this view.
                if (firstLoad && url.startsWith("http")
                        && !(context instanceof WebActivity)) {
                    WebActivity.openUrl(context, url, "");
                    return true;
                }
                // Later https links are loaded by this view itself and reported as handled, while
                // plain http links go on to the base client.
                if (url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
            }
        }
        // Any URL not consumed above clears firstLoad, so a redirect that follows within the same
        // page stays in this view.
        firstLoad = false;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        firstLoad = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reset so that the next link tapped on the finished page counts as a first navigation
        // again.
        firstLoad = true;
        redirected = false;
    }

    private void openMainTab() {
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideOptionPanel();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling gives no option to proceed past the certificate error, so such pages never
        // load.
        handler.cancel();
    }
}
