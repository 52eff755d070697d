/*
 * Sets up the activity's web view with the same display options as WebViewLoader, then renders the
 * activity's HTML content string instead of fetching a URL.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.freewifi.activity.WebActivity;

public class WebViewSettingsInitializer implements Runnable {
    final WebActivity activity;
    public WebViewSettingsInitializer(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
         activity.webView.getSettings().setJavaScriptEnabled(true);
         activity.webView.getSettings().setSupportZoom(true);
         activity.webView.getSettings().setBuiltInZoomControls(true);
         activity.webView.getSettings().setDomStorageEnabled(true);
         activity.webView.getSettings().setSupportMultipleWindows(true);
         activity.webView.getSettings().setUseWideViewPort(true);

         activity.webView.getSettings().setGeolocationEnabled(true);
         activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
         activity.webView.getSettings().setLoadWithOverviewMode(true);
         activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
         activity.webView.getSettings().setDefaultFontSize(16);

        if (TextUtils.isEmpty(CommonUtil.pendingText)) {
            CommonUtil.pendingText =activity.webView.getSettings().getUserAgentString();
        }

        // Uses the cached default agent with a fixed suffix only; unlike WebViewLoader, it adds no
        // device, location or account fields.
        String baseUserAgent = CommonUtil.pendingText;
        activity.webView.getSettings().setUserAgentString(baseUserAgent + ";mso_app(1.1.1);360freewifi");
         // The AndroidWebview bridge is always registered here, with no host check.
         activity.webView.addJavascriptInterface(WebActivity.getLoader(activity), "AndroidWebview");
         // The content string is rendered as UTF-8 HTML with no base URL, so relative links have
         // nothing to resolve against.
         activity.webView.loadDataWithBaseURL(null, WebActivity.getContent(activity), "text/html", "utf-8", null);
         activity.webView.scrollTo(0, 0);
    }
}
