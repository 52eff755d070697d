package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.u360.lightapp.ui.OnlineWebView;

/** Chrome client of the light-app web view: once the page is fully loaded the loading view goes away. */
public class OnlineChromeClient extends WebChromeClient {
    final OnlineWebView view;

    public OnlineChromeClient(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (newProgress >= 100 && view.isLoading()) {
            view.hideLoading();
        }
    }
}
