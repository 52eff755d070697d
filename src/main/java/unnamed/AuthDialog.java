package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The H5 authorisation page of the QQ open API in a dialog. The result comes
 * back through {@link #listener}; a page that does not load within the
 * time-out is reported as error 9002 (TimeoutTask2).
 */
public class AuthDialog extends Dialog {

    public static final String TAG = "openSDK_LOG.AuthDialog";
    private static final long TIMEOUT = 30000L;

    public UiListener listener;
    public String retryUrl;

    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public AuthDialog(Context context, String url, UiListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.retryUrl = url;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        setContentView(webView);
    }

    @Override
    public void show() {
        super.show();
        load(url);
    }

    private void load(String target) {
        retryUrl = target;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new TimeoutTask2(this, target), TIMEOUT);
        webView.loadUrl(target);
    }

    /** Shows the error page for the URL that failed. */
    public void showError(String failedUrl) {
        String text = TextUtils.htmlEncode(failedUrl == null ? "" : failedUrl);
        webView.loadDataWithBaseURL(null, "<html><body><p>网络连接失败，请稍后重试</p><p style=\"color:#999\">"
                + text + "</p></body></html>", "text/html", "utf-8", null);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }
}
