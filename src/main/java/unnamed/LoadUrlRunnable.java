package unnamed;

import com.qihoo.freewifi.webview.WebViewEx;

import cn.u360.lightapp.ui.OnlineWebView;

/** Loads a URL into the web view of an {@link OnlineWebView} (posted to the web view's thread). */
public class LoadUrlRunnable implements Runnable {
    final OnlineWebView view;
    private final String url;

    public LoadUrlRunnable(OnlineWebView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        WebViewEx webView = OnlineWebView.getWebView(view);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
