/*
 * Chrome client for a WebViewEx that reports title changes and a progress milestone to
 * WebViewEx.onViewUpdated. It forwards page progress to the wrapper's progress listener and offers
 * JavaScript prompts to the wrapper first. Geolocation prompts are answered by a host check.
 */
package unnamed;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.freewifi.webview.WebViewEx;

/**
 * Webview内核方法处理
 */
public class WebViewChromeClient extends WebChromeClient {

    private WebViewEx webView;

    public WebViewChromeClient(WebViewEx webview) {
        super();
        this.webView = webview;
    }

    /**
     * True once progress has passed 25 for the current load, so the update hook fires only once
     * per load.
     */
    private boolean progressReached;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebViewEx.onViewUpdated(webView, view);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // For progress 10, 30, 60, 100 the hook fires only at 30; a later value of 25 or less
        // re-arms it.
        if (progress <= 25) {
            progressReached = false;
        } else if (!progressReached) {
            WebViewEx.onViewUpdated(webView, view);
            progressReached = true;
        }
        if (WebViewEx.getProgressListener(webView) != null) {
            WebViewEx.getProgressListener(webView).onProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof WebViewEx) {
            // If the wrapper handles the prompt the result is true; otherwise the default handling
            // decides.
            return (WebViewEx.handleJsPrompt(webView, view, url, message, defaultValue, result) ? true : super.onJsPrompt(view, url, message, defaultValue, result));
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// Grants location only when origin is non-null and its host passes isTrustedHost; the
		// false retain flag keeps the decision from being remembered, so each request is checked
		// again.
		callback.invoke(origin, origin != null && WebViewLoader.isTrustedHost(Uri.parse(origin).getHost()), false);
	}

}
