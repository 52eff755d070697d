/*
 * Web view client for the find page that logs page events and reports them to the fragment. When a
 * page finishes, it posts the third request code and then the page title under the fourth. When a
 * page starts, it records the current URL. A load error on the fragment's page URL swaps in a
 * bundled network error page and sets the fragment's error flag. The other overrides log and defer
 * to the superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.webview.WebViewEx;

public class FindWebViewClient extends AppSchemeWebViewClient {

    final FindFragment fragment;

    public FindWebViewClient(FindFragment fragment, Context context, WebViewEx webView) {
        super(context, webView);
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CallerLog.debug("FindFragment", "onPageFinished " + " url:" + url);
        Message m = new Message();
        m.what = FindFragment.getThirdRequestCode();
        FindFragment.getPageHelper(fragment).sendMessage(m);
        // The title message goes after the third-code message, so the handler sees completion
        // before the title; it is skipped when no view is given.
        if (null != view) {
            Message msg = new Message();
            msg.what = FindFragment.getFourthRequestCode();
            Bundle data = new Bundle();
            data.putString("title", view.getTitle());
            msg.setData(data);
            FindFragment.getPageHelper(fragment).sendMessage(msg);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CallerLog.debug("FindFragment", "shouldOverrideUrlLoading " + " url:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        CallerLog.debug("FindFragment", "onLoadResource " + " url:" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        CallerLog.debug("FindFragment", "onPageStarted " + " url:" + url);
        super.onPageStarted(view, url, favicon);

        // For a blank page the fragment's own page URL is kept as current, so the recorded address
        // is not replaced by about:blank.
        if (url.equalsIgnoreCase("about:blank")) {
            FindFragment.updateCurrentUrl(fragment, FindFragment.getPageUrl(fragment));
        } else {
            FindFragment.updateCurrentUrl(fragment, url);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        CallerLog.debug("FindFragment", "onReceivedError " + " errorCode:" + errorCode + ","
                + "description:" + (TextUtils.isEmpty(description) ? "" : description)
                + ",failingUrl:" + (TextUtils.isEmpty(failingUrl) ? "" : failingUrl));
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failing URL other than the page URL leaves the view as it is, though the error flag
        // below is still set.
        if (FindFragment.getPageUrl(fragment).equals(failingUrl)) {
            view.loadUrl("file:///android_asset/networkerror.html");
        }
        FindFragment.setLoadError(fragment, true);
    }
}
