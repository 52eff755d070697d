package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.webview.WebViewEx;

/** Calls into the light-app page of an OnlineWebView (the page defines the JavaScript functions). */
public class OnlineJsBridge {
    private final WebViewEx webView;

    public OnlineJsBridge(WebViewEx webView) {
        this.webView = webView;
    }

    /** Tells the page the download/install status of apps: JSON object package name -> status. */
    public void clientAppStatusChange(String json) {
        if (webView != null && !TextUtils.isEmpty(json)) {
            webView.loadUrl("javascript:try{clientAppStatusChange(" + json + ")}catch(e){}");
        }
    }
}
