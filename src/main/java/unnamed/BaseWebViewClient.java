/*
 * Base WebViewClient that reports each resource load, history update, page start and page finish
 * to WebViewEx.onViewUpdated, passing the wrapped WebViewEx and the calling view, before the
 * default handling runs. On page start it also hides the soft keyboard for the view's window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.webview.WebViewEx;

public class BaseWebViewClient extends WebViewClient {

    private WebViewEx webView;

    public BaseWebViewClient(WebViewEx webView) {
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        WebViewEx.onViewUpdated(webView, view);
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        WebViewEx.onViewUpdated(webView, view);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewEx.onViewUpdated(webView, view);
        // Hiding the keyboard is best effort: a null view is skipped and any exception is ignored,
        // so the page load still goes on to the default handling.
        try {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // pass
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewEx.onViewUpdated(webView, view);
        super.onPageFinished(view, url);
    }
}
