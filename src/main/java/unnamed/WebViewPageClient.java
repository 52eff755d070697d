package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import cn.u360.lightapp.ui.OnlineWebView;

/**
 * Page client of the light-app web view: web links load in place, other schemes
 * (market:, tel: ...) go to the system; the loading view is hidden when the page is
 * done (and the app status table is sent to it), the error view is shown on failure.
 */
public class WebViewPageClient extends PageClient {

    final OnlineWebView view;
    private boolean failed;

    public WebViewPageClient(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CallerLog.debug("WebViewPageClient", "no activity for " + url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        failed = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (failed) {
            return;
        }
        view.hideLoading();
        OnlineWebView.onStatusRequested(view);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        failed = true;
        view.showError();
    }
}
