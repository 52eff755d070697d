package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

/**
 * Page client of {@link WebActivity}: app schemes are handled by the base client,
 * page start / finish / title are passed to the activity's {@link WebActivityHelper},
 * and a failed main page shows the network error page.
 */
public class WebActivityViewClient extends AppSchemeWebViewClient {

    final WebActivity activity;

    public WebActivityViewClient(WebActivity activity, Context context, WebViewEx webView) {
        super(context, webView);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        CallerLog.debug("WebActivity", "onPageStarted url:" + url);
        Message msg = WebActivity.getActivityHelper(activity).obtainMessage();
        msg.what = WebActivity.getRequestCodeOne();
        WebActivity.getActivityHelper(activity).sendMessage(msg);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CallerLog.debug("WebActivity", "onPageFinished url:" + url);
        Message msg = WebActivity.getActivityHelper(activity).obtainMessage();
        msg.what = WebActivity.getRequestCodeThree();
        WebActivity.getActivityHelper(activity).sendMessage(msg);
        if (view != null) {
            Message titleMsg = WebActivity.getActivityHelper(activity).obtainMessage();
            titleMsg.what = WebActivity.getRequestCodeFour();
            Bundle data = new Bundle();
            data.putString("title", view.getTitle());
            titleMsg.setData(data);
            WebActivity.getActivityHelper(activity).sendMessage(titleMsg);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        CallerLog.debug("WebActivity", "onReceivedError code:" + errorCode + " url:" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (failingUrl != null && failingUrl.equals(WebActivity.getUrl2(activity))) {
            view.loadUrl("file:///android_asset/networkerror.html");
        }
    }
}
