package cn.u360.lightapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.u360.lightapp.activity.layout.TitleBarView;
import cn.u360.lightapp.ui.OnlineWebView;

import unnamed.DetailActivityWebCallback;
import unnamed.DetailTitleClickListener;
import unnamed.DimenConfig;

public class AppDetailActivity extends Activity {
	private TitleBarView titleBar;
	private OnlineWebView webView;

	public static OnlineWebView getWebView(AppDetailActivity activity) {
		return activity.webView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == -1) {
			webView.retryDownload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = "";
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
		}
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		titleBar = new TitleBarView(this);
		titleBar.getContentLayout().setOnClickListener(new DetailTitleClickListener(this));

		webView = new OnlineWebView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webView.setMinimumWidth(DimenConfig.getmWebviewMinW());
		webView.setMinimumHeight(DimenConfig.getmWebviewMinH());
		webView.setCallback(new DetailActivityWebCallback(this));
		webView.setUrl(url);

		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(titleBar);
		ll.addView(webView);
		setContentView(ll);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}
}
