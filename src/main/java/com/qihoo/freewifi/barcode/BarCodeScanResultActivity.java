package com.qihoo.freewifi.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.webview.WebViewEx;

import unnamed.BarCodeBackListener;
import unnamed.BarcodeUrlFactory;
import unnamed.FetchingDotsHandler;

/**
 * Product page of a scanned barcode: loads the barcode service page for the code
 * (BarcodeUrlFactory) and shows "正在获取数据..." with moving dots until it has loaded.
 */
public class BarCodeScanResultActivity extends Activity {

    private TextView fetchingTextView;
    private TextView dotsTextView;
    private View fetchingView;
    private Handler dotsHandler;
    private WebViewEx webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String code = getIntent() != null ? getIntent().getStringExtra(TextScanResultActivity.EXTRA_TEXT) : null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(TextScanResultActivity.buildTitleBar(this, "条码：" + (code == null ? "" : code),
                new BarCodeBackListener(this)),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextScanResultActivity.dp(this, 48)));

        FrameLayout body = new FrameLayout(this);
        webView = new WebViewEx(this);
        body.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout fetching = new LinearLayout(this);
        fetching.setOrientation(LinearLayout.HORIZONTAL);
        fetching.setGravity(Gravity.CENTER);
        fetchingTextView = new TextView(this);
        fetchingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dotsTextView = new TextView(this);
        dotsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dotsTextView.setMinWidth(TextScanResultActivity.dp(this, 20));
        fetching.addView(fetchingTextView);
        fetching.addView(dotsTextView);
        fetchingView = fetching;
        body.addView(fetching, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        dotsHandler = new FetchingDotsHandler(this);
        dotsHandler.sendEmptyMessage(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewEx.onViewUpdated(webView, view);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewEx.onViewUpdated(webView, view);
                stopFetching();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                stopFetching();
                fetchingView.setVisibility(View.VISIBLE);
                fetchingTextView.setText("获取数据失败，请检查网络");
                dotsTextView.setText("");
            }
        });
        if (code != null && code.trim().length() > 0) {
            webView.loadUrl(BarcodeUrlFactory.buildUrl(code));
        } else {
            stopFetching();
        }
    }

    private void stopFetching() {
        dotsHandler.removeCallbacksAndMessages(null);
        fetchingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        dotsHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static Handler getDotsHandler(BarCodeScanResultActivity activity) {
        return activity.dotsHandler;
    }

    public static TextView getDotsTextView(BarCodeScanResultActivity activity) {
        return activity.dotsTextView;
    }

    public static TextView getFetchingTextView(BarCodeScanResultActivity activity) {
        return activity.fetchingTextView;
    }
}
