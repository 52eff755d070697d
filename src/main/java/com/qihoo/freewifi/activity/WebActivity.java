/*
 * Shows one web page inside a WebViewEx, choosing from intent extras whether to load a URL, render
 * inline content, or go through an account login step first. The static launch helpers pack url,
 * title, checkLogin, showScore, ua and httpheader extras into an Intent. onCreate reads those
 * extras back, builds the header views and the web view, then calls startLoading. Static methods
 * that take an instance expose private fields and the private showPage and loadUrl to other
 * classes. Account and config listeners are registered only when checkLogin or showScore is set,
 * and onDestroy removes them under the same flags.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.webview.WebViewEx;
import com.qihoo.wifistore.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountInfo;
import unnamed.AccountListener2;
import unnamed.AccountManager2;
import unnamed.ActivityWebView;
import unnamed.ApiClient;
import unnamed.ApkFileStorage;
import unnamed.AppDownloadManager;
import unnamed.CallerLog;
import unnamed.ConfigManager;
import unnamed.ConfigListener;
import unnamed.LoadingDialog2;
import unnamed.JsBridge;
import unnamed.ScoreState;
import unnamed.StorageUtil;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtils;
import unnamed.SizeFormatter;
import unnamed.UrlBuilder;
import unnamed.WebActivityCallback;
import unnamed.WebActivityClickListener;
import unnamed.WebActivityHelper;
import unnamed.WebActivityViewClient;
import unnamed.WebChromeHandler;
import unnamed.WebLoginCallback;
import unnamed.WebViewLoader;
import unnamed.WebViewSettingsInitializer;

/**
 * As an account listener it reloads the page and updates the score header; as a config listener it
 * updates only the score header.
 */
public class WebActivity extends BaseActivity implements AccountListener2, ConfigListener {

	/**
	 * The four request codes are read only through the static getters below; no code in this class
	 * uses them directly.
	 */
	private static int requestCodeOne = 12289;
	private static int requestCodeTwo = 12290;
	private static int requestCodeThree = 12291;
	private static int requestCodeFour = 12292;
	private RelativeLayout webContainer;
	public WebViewEx webView;

	/**
	 * Created in onCreate after initWebView because the bridge needs the web view; it is released
	 * first in onDestroy.
	 */
	private JsBridge loader;
	private WebActivityViewClient webClient;
	private String url;
	private String content;
	private String title = "";
	private boolean showScore = false;
	private TextView titleView;
	private String userAgent = null;

	/**
	 * Stays null unless the intent carries an httpheader extra, so readers must handle null.
	 */
	private HashMap<String, String> httpHeaders = null;

	private ProgressBar progressBar;
	private ImageView dividerView, closeButton;
	/**
	 * This field is a boxed Boolean, but it starts false and is only assigned from getBooleanExtra
	 * with a false default, so unboxing in startLoading and onDestroy never meets null.
	 */
	private Boolean checkLogin = false;
	private TextView scoreView;
	private boolean scoreShown = false;

	/**
	 * Stays null when no external storage card is mounted; JsBridge is built with it either way.
	 */
	private AppDownloadManager storage;
	private WebActivityHelper activityHelper;
	/**
	 * Written only through setPendingUrl, which returns the stored value so a caller can use it in
	 * the same expression.
	 */
	private String pendingUrl;

	View.OnClickListener clickListener = new WebActivityClickListener(this);

	public static String setPendingUrl(WebActivity instance, String url) {
		instance.pendingUrl = url;
		return url;
	}

	public static JsBridge getLoader(WebActivity instance) {
		return instance.loader;
	}

	public static void showPageOf(WebActivity instance, String url, String title) {
		instance.showPage(url, title);
	}

	public static String getContent(WebActivity instance) {
		return instance.content;
	}

	public static void loadUrlOf(WebActivity instance, String url) {
		instance.loadUrl(url);
	}

	public static String getUserAgent(WebActivity instance) {
		return instance.userAgent;
	}

	public static HashMap getHttpHeaders(WebActivity instance) {
		return instance.httpHeaders;
	}

	public static int getRequestCodeOne() {
		return requestCodeOne;
	}

	public static ProgressBar getProgressBar(WebActivity instance) {
		return instance.progressBar;
	}

	public static int getRequestCodeTwo() {
		return requestCodeTwo;
	}

	public static ImageView getDividerView(WebActivity instance) {
		return instance.dividerView;
	}

	public static int getRequestCodeThree() {
		return requestCodeThree;
	}

	public static ImageView getCloseButton(WebActivity instance) {
		return instance.closeButton;
	}

	public static int getRequestCodeFour() {
		return requestCodeFour;
	}

	public static String getTitleText(WebActivity instance) {
		return instance.title;
	}

	public static TextView getTitleView(WebActivity instance) {
		return instance.titleView;
	}

	public static WebActivityHelper getActivityHelper(WebActivity instance) {
		return instance.activityHelper;
	}

	public static String getUrl2(WebActivity instance) {
		return instance.url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);
		// The extras are read inside one try block, so a failure such as a httpheader extra that
		// is not a HashMap skips the remaining reads and leaves those fields at their defaults
		// instead of crashing.
		try {
			Intent intent = getIntent();
			title = intent.getStringExtra("title");
			checkLogin = intent.getBooleanExtra("checkLogin", false);
			showScore = intent.getBooleanExtra("showScore", false);
			if (intent.hasExtra("httpheader")) {
				httpHeaders = (HashMap) intent.getSerializableExtra("httpheader");
			}
			if (intent.hasExtra("content")) {
				content = intent.getStringExtra("content");
			}
			if (intent.hasExtra("url")) {
				url = intent.getStringExtra("url");
			}
			if (intent.hasExtra("ua")) {
				userAgent = intent.getStringExtra("ua");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		titleView = (TextView) findViewById(R.id.headerTitle);
		closeButton = (ImageView) findViewById(R.id.headerclose);
		dividerView = (ImageView) findViewById(R.id.divider);
		webContainer = (RelativeLayout) findViewById(R.id.web_view_container);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		dividerView.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);

		findViewById(R.id.headerLeft).setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		scoreView = (TextView) findViewById(R.id.headerRightText);
		// When the intent had no title, title is null here and the text from the layout stays.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		// Download support is set up only when a storage card is present; otherwise storage stays
		// null.
		if (StorageUtil.isExternalStorageMounted() && StorageUtil.getStorageCard() != null) {
			ApkFileStorage.init();
			storage = AppDownloadManager.getInstance();
		} else {
			CallerLog.debug("WebActivity", "WebActivity no storage card");
		}

		activityHelper = new WebActivityHelper(this);
		// Order matters: the web view must exist before JsBridge takes it, and cookies are cleared
		// before the first load so that request does not carry the removed cookies.
		initWebView();
		loader = new JsBridge(this, webView, storage, new WebActivityCallback(this));
		clearCookies();
		startLoading(true);
		// Registered only under showScore, the same flag onDestroy checks before removing it.
		if (showScore) {
			ConfigManager.getInstance().addListener(this);
		}

	}

	/**
	 * Chooses one path by priority: login check, then inline content, then url. If none is set,
	 * nothing loads. addListener is true only from onCreate, so refresh can rerun this without
	 * registering the account listener twice.
	 */
	public void startLoading(boolean addListener) {
		if (checkLogin) {
			if (addListener) {
				AccountManager2.getInstance().addListener(this);
			}
			checkLoginAndLoad();
		} else if (!TextUtils.isEmpty(content)) {
			showContentPage();
		} else if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
		}
	}

	private void clearCookies() {
		// The one-time flag is stored before any clearing, so the full cookie wipe runs at most
		// once for these preferences, even if no cookie manager is found.
		if (!PreferenceUtils.getBoolean(this, "flag_cleae_all_cookie", false)) {
			PreferenceUtils.putBoolean(this, "flag_cleae_all_cookie", true);

			CookieSyncManager cookieManager = CookieSyncManager.createInstance(this);

			if (cookieManager != null) {
				CookieManager instance = CookieManager.getInstance();
				if (instance != null) {
					instance.removeAllCookie();
					cookieManager.sync();
				}

			}

		}
	}

	/**
	 * Unlike launchWithUa this adds no new-task flag, so the context should be an Activity.
	 */
	public static void startWithContent(Context context, String content, String title) {
		Intent intent = new Intent();
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		intent.putExtra("checkLogin", false);
		intent.setClass(context, WebActivity.class);
		context.startActivity(intent);

	}

	public static void openUrl(Context context, String url, String title) {
		Uri urlUri = Uri.parse(url);
		String host = urlUri.getHost();
		// A dot is put before the host so a suffix only matches at a label boundary. A host equal
		// to a listed name, or one of its subdomains, turns on the login check. A host that merely
		// ends in the same letters without a dot before them does not.
		if (host != null && (("." + host).endsWith(".wifi-portal.example") || ("." + host).endsWith(".wifi-account.example")
				|| ("." + host).endsWith(".search-one.example") || ("." + host).endsWith(".search-two.example")
				|| ("." + host).endsWith(".search.example"))) {
			launchWithLogin(context, url, title, true);

		} else {
			launchWithLogin(context, url, title, false);
		}
	}

	/**
	 * Wraps the target as the url parameter of the Tool.jumpByUrl API call and opens that API URL
	 * with a fixed user agent, so the login check depends on the API host, not the target.
	 */
	public static void openToolUrl(Context context, String url, String title) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("url", url));
		String uriApi = UrlBuilder.buildUrl(ApiClient.apiUrl, "Tool.jumpByUrl", params, "UTF-8");
		openUrlWithUa(context, uriApi, title, "mso_app(1.1.1)");

	}

	public static void openUrlWithUa(Context context, String url, String title, String ua) {
		Uri urlUri = Uri.parse(url);
		String host = urlUri.getHost();
		if (host != null && (("." + host).endsWith(".wifi-portal.example") || ("." + host).endsWith(".wifi-account.example")
				|| ("." + host).endsWith(".search-one.example") || ("." + host).endsWith(".search-two.example")
				|| ("." + host).endsWith(".search.example"))) {
			launchWithUserAgent(context, url, title, true, ua);

		} else {
			launchWithUserAgent(context, url, title, false, ua);
		}
	}

	/**
	 * newOns becomes the showScore extra; the other launch helpers forward here through
	 * launchWithUa.
	 */
	public static void launch(Context context, String url, String title, boolean checkLogin, boolean newOns,
			HashMap<String, String> httpHeader) {
		launchWithUa(context, url, title, checkLogin, newOns, httpHeader, null);
	}

	public static void launchWithUa(Context context, String url, String title, boolean checkLogin, boolean newOns,
			HashMap<String, String> httpHeader, String ua) {
		Intent intent = new Intent(context, WebActivity.class);
		// The new-task flag lets non-Activity contexts start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("checkLogin", checkLogin);
		intent.putExtra("showScore", newOns);
		// An empty ua is left out, so onCreate keeps userAgent null; headers are added only when
		// non-null for the same reason.
		if (!TextUtils.isEmpty(ua)) {
			intent.putExtra("ua", ua);
		}
		if (httpHeader != null) {
			intent.putExtra("httpheader", httpHeader);
		}
		context.startActivity(intent);
	}

	public static void launchWithLogin(Context context, String url, String title, boolean checkLogin) {

		launchWithUa(context, url, title, checkLogin, false, null, null);

	}

	public static void launchWithUserAgent(Context context, String url, String title, boolean checkLogin, String ua) {
		launchWithUa(context, url, title, checkLogin, false, null, ua);

	}

	public static void launchWithScore(Context context, String url, String title, boolean checkLogin, boolean showScore) {
		launchWithUa(context, url, title, checkLogin, showScore, null, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Both clients are attached before the view is added to the container that fills the
		// layout.
		webView = new ActivityWebView(this, this);
		webView.setWebChromeClient(new WebChromeHandler(this, webView));
		webClient = new WebActivityViewClient(this, this, webView);
		webView.setWebViewClient(webClient);
		webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void refresh() {
		// Passes false because onCreate already registered the account listener.
		startLoading(false);
	}

	@Override
	public void onDestroy() {
		// Teardown order: release the bridge, stop loading, detach the view, pause briefly, drop
		// both clients, then destroy. Setting webView to null makes the null checks in onPause and
		// onResume skip it afterwards.
		if (loader != null) {
			loader.release();
		}
		if (webView != null) {
			webView.stopLoading();
			webContainer.removeView(webView);
			try {
				Thread.sleep(100);
			} catch (Exception e) {

			}
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.destroy();
			webView = null;
		}
		if (checkLogin) {
			AccountManager2.getInstance().removeListener(this);
		}
		if (showScore) {
			ConfigManager.getInstance().removeListener(this);
		}
		super.onDestroy();
	}

	private void showContentPage() {
		// Content setup and URL loading are posted with runOnUiThread, so they always run on the
		// UI thread.
		runOnUiThread(new WebViewSettingsInitializer(this));
	}

	private void showPage(String url, String utmSource) {

		runOnUiThread(new WebViewLoader(this, url, utmSource));
	}

	private void loadUrl(String url) {
		// Plain loads pass null as the second showPage argument.
		showPage(url, null);
	}

	/**
	 * Compares the extension without regard to case, so a name ending in ".APK" counts and a URL
	 * with no extension does not.
	 */
	public static boolean isApkUrl(String url) {
		String ext = SizeFormatter.getFileExtension(url);
		return TextUtils.isEmpty(ext) ? false : "apk".equalsIgnoreCase(ext);
	}

	
	@Override
	public void onBackPressed() {
		goBackInHistory();
	}

	private void goBackInHistory() {
		// When offline, Back closes the screen instead of navigating history.
		boolean networkConnected = NetworkUtil.isConnected(this);
		if (!networkConnected) {
			finish();
			return;
		}
		if (webView.canGoBack()) {
			int steps = 0;
			WebBackForwardList historyList = webView.copyBackForwardList();
			int currentIndex = historyList.getCurrentIndex();
			String originUrl = historyList.getCurrentItem().getUrl();
			// A blank current page means there is no real page to return to, so the screen closes.
			if (originUrl.equalsIgnoreCase("about:blank")) {
				finish();
				return;
			}
			// Walks backward from the entry before the current one, skipping entries with the same
			// URL as the current page, blank pages and the local network error page. Example:
			// history [A, B, error, B] with current index 3 skips index 2 and index 1 and stops at
			// index 0 on A, so steps is 0 - 3 = -3.
			int backIndex = currentIndex - 1;
			boolean foundTarget = false;
			while (backIndex >= 0) {
				WebHistoryItem item = historyList.getItemAtIndex(backIndex);
				String url = item.getUrl();
				if (!url.equals(originUrl) && !url.equalsIgnoreCase("about:blank")
						&& !url.equalsIgnoreCase("file:///android_asset/networkerror.html")) {
					foundTarget = true;
					break;
				}
				backIndex--;
			}
			// If nothing qualifies, the loop ends at -1; clamping to 0 with foundTarget false then
			// closes the screen. A target found at index 0 sets foundTarget, so it still
			// navigates.
			if (backIndex < 0) {
				backIndex = 0;
			}
			if (!foundTarget && backIndex == 0) {
				finish();
			} else {
				steps = backIndex - currentIndex;
				webView.goBackOrForward(steps);
			}
		} else {
			finish();
		}
	}

	private void checkLoginAndLoad() {
		// When logged in, a loading dialog is shown and handed to the login callback, which owns
		// it from here. When logged out, stale site cookies are cleared before the URL loads
		// directly.
		if (AccountManager2.getInstance().isLoggedIn()) {
			LoadingDialog2 loadingView = LoadingDialog2.create(WebActivity.this);
			loadingView.setLoadingText("正在请求，请稍候...");
			loadingView.show();

			AccountWebActivity.startSdkLogin(this, new WebLoginCallback(this, loadingView));
		} else {
			clearSiteCookies(this, url);
			loadUrl(url);
		}

	}

	/**
	 * Acts only when no account is logged in and the URL host ends with one of the listed
	 * suffixes.
	 */
	public static void clearSiteCookies(Context context, String url) {
		Uri urlUri = Uri.parse(url);
		String host = urlUri.getHost();
		if (!AccountManager2.getInstance().isLoggedIn() && host != null && (host.endsWith("wifi-portal.example")
				|| host.endsWith("wifi-account.example") || host.endsWith("search-one.example")
				|| host.endsWith("search-two.example") || host.endsWith("search.example"))) {

			CookieSyncManager cookieManager = CookieSyncManager.createInstance(context);
			if (cookieManager != null) {
				CookieManager ins = CookieManager.getInstance();
				if (ins != null) {
					String cookie = ins.getCookie(url);
					// Only when both Q= and T= appear in the cookie string are both overwritten
					// with already expired values on the listed domain, which makes the WebView
					// drop them.
					if (!TextUtils.isEmpty(cookie) && cookie.indexOf("Q=") >= 0 && cookie.indexOf("T=") >= 0) {
						ins.setAcceptCookie(true);
						ins.setCookie(url,
								"Q=deleted; Expires=Thu, 01 Jan 1970 00:00:01 GMT; Path=/; Domain=.wifi-portal.example;");
						ins.setCookie(url,
								"T=deleted; Expires=Thu, 01 Jan 1970 00:00:01 GMT; Path=/; Domain=.wifi-portal.example; httponly");
						cookieManager.sync();
					}
				}

			}

		}
	}

	@Override
	public void onAccountLogin(AccountInfo accountInfo, boolean firstLogin) {

		// Reruns the login path, so a login reloads the page as well as updating the score.
		checkLoginAndLoad();
		if (showScore) {
			if (AccountManager2.getInstance().isLoggedIn()) {
				scoreView.setText("" + AccountManager2.getInstance().loadAccount().getScore());
				scoreShown = true;
				scoreView.setVisibility(View.VISIBLE);
			} else {
				scoreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onAccountMessage(String msg) {
	}

	@Override
	public void onAccountLogout() {
		if (showScore) {
			scoreView.setVisibility(View.GONE);
		}
		// After logout the URL is loaded directly, without the login path.
		loadUrl(url);
	}

	@Override
	public void onAccountChanged(AccountInfo accountInfo) {
		// Uses the same score rule as refreshScore: show the account score when logged in, hide it
		// otherwise, and do nothing unless showScore is set.
		if (showScore) {
			if (AccountManager2.getInstance().isLoggedIn()) {
				scoreView.setText("" + AccountManager2.getInstance().loadAccount().getScore());
				scoreView.setVisibility(View.VISIBLE);
			} else {
				scoreView.setVisibility(View.GONE);
			}
		}

	}

	public void refreshScore() {
		if (showScore) {
			if (AccountManager2.getInstance().isLoggedIn()) {
				scoreView.setText("" + AccountManager2.getInstance().loadAccount().getScore());
				scoreView.setVisibility(View.VISIBLE);
			} else {
				scoreView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onStatusChanged(ScoreState state) {
		if (showScore) {
			if (AccountManager2.getInstance().isLoggedIn()) {
				scoreView.setText("" + AccountManager2.getInstance().loadAccount().getScore());
				scoreView.setVisibility(View.VISIBLE);
			} else {
				scoreView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onError(int errorCode, String errorMessage) {

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			// Above SDK 10 the web view is paused directly. At 10 and below, onPause is looked up
			// by reflection and any failure is ignored.
			if (Build.VERSION.SDK_INT > 10) {
				webView.onPause();
			} else {
				try {
					Method method = Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null);
					method.invoke(webView, (Object[]) null);
				} catch (Exception ex) {
				}
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			// Same version split as onPause: a direct call above SDK 10, and reflection with
			// failures ignored at 10 and below.
			if (Build.VERSION.SDK_INT > 10) {
				webView.onResume();
			} else {
				try {
					Method method = Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null);
					method.invoke(webView, (Object[]) null);
				} catch (Exception ex) {
				}
			}

		}

	}

}
