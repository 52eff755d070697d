package cn.u360.lightapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.u360.lightapp.ui.OnlineWebView;

import unnamed.DetailLayoutWebCallback;
import unnamed.DimenConfig;

public class AppDetailLayout extends LinearLayout {
	private OnlineWebView webView;
	String url;

	public static OnlineWebView getWebView(AppDetailLayout layout) {
		return layout.webView;
	}

	public AppDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public AppDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppDetailLayout(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (TextUtils.isEmpty(url)) {
			return;
		}

		webView = new OnlineWebView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webView.setMinimumWidth(DimenConfig.getmWebviewMinW());
		webView.setMinimumHeight(DimenConfig.getmWebviewMinH());
		webView.setCallback(new DetailLayoutWebCallback(this));
		webView.setUrl(url);

		LinearLayout ll = new LinearLayout(getContext());
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(webView);
		this.addView(ll);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		super.onDetachedFromWindow();
	}
}
