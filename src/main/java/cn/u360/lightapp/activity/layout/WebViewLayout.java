package cn.u360.lightapp.activity.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.u360.lightapp.ui.OnlineLoadingView;
import com.qihoo.freewifi.webview.WebViewEx;

import unnamed.DimenConfig;

public class WebViewLayout extends RelativeLayout {
	private View topShadow;
	private View bottomShadow;
	private View bottomBar;
	private Context context;
	private WebViewEx webView;
	private OnlineLoadingView loadingView;

	public WebViewLayout(Context context) {
		super(context);
		if (context == null) {
			return;
		}
		this.context = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		bottomBar = createBottomBar();
		webView = createWebView();
		bottomShadow = createShadow(false);
		topShadow = createShadow(true);
		loadingView = createLoadingView();
		addView(bottomBar);
		addView(webView);
		addView(topShadow);
		addView(bottomShadow);
		addView(loadingView);
	}

	public View createShadow(boolean fromTop) {
		int[] colors;
		if (fromTop) {
			colors = new int[] { 0xc0c0c0c0, 0x00000000 };
		} else {
			colors = new int[] { 0x00000000, 0xc0c0c0c0 };
		}
		GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);

		View view = new View(context);
		view.setBackgroundDrawable(shapeDrawable);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenConfig.getmDimens6());
		if (fromTop) {
			view.setVisibility(View.VISIBLE);
			params.addRule(ALIGN_TOP, 32802);
		} else {
			view.setVisibility(View.GONE);
			params.addRule(ALIGN_BOTTOM, 32802);
		}
		view.setLayoutParams(params);
		return view;
	}

	@SuppressLint("NewApi")
	public FrameLayout createBottomBar() {
		FrameLayout rootPanel = new FrameLayout(context);
		rootPanel.setBackgroundColor(getResources().getColor(android.R.color.white));

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenConfig.getmDimens50());
		params.addRule(ALIGN_PARENT_BOTTOM);
		rootPanel.setLayoutParams(params);
		rootPanel.setVisibility(View.GONE);
		rootPanel.setId(32800);

		Button button = createButton();
		rootPanel.addView(button);

		RelativeLayout progressContainer = createProgressContainer();
		rootPanel.addView(progressContainer);
		return rootPanel;
	}

	public RelativeLayout createProgressContainer() {
		RelativeLayout progressContainer = new RelativeLayout(context);
		progressContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
		progressContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressContainer.setVisibility(View.GONE);
		progressContainer.setId(32804);

		ProgressFrameLayout progressPanel = new ProgressFrameLayout(context);
		progressPanel.setId(32807);
		progressContainer.addView(progressPanel);
		return progressContainer;
	}

	public Button createButton() {
		Button button = new Button(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(DimenConfig.getmDimens6(), DimenConfig.getmDimens4(), DimenConfig.getmDimens6(), DimenConfig.getmDimens4());
		button.setLayoutParams(params);
		button.setTextColor(getResources().getColor(android.R.color.white));
		button.setTextSize(18);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.parseColor("#ff459e4a"));
		button.setId(32801);
		button.setClickable(false);
		return button;
	}

	public WebViewEx createWebView() {
		WebViewEx webView = new WebViewEx(context);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(ABOVE, 32800);
		webView.setLayoutParams(params);
		webView.setId(32802);
		return webView;
	}

	public OnlineLoadingView createLoadingView() {
		OnlineLoadingView loadingView = new OnlineLoadingView(context);
		loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView.setId(32803);
		loadingView.setVisibility(View.GONE);
		return loadingView;
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.release();
		}
	}

	public boolean isBottomBarVisible() {
		return bottomBar.getVisibility() == View.VISIBLE;
	}

	public void hideBottomBar() {
		bottomShadow.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	public void showBottomBar() {
		bottomShadow.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
	}
}
