/*
 * Shows a web page whose title and URL come from the launching intent, in a WebViewEx with scripts
 * enabled, zoom, no cache and an extended user agent. While the page loads, the spinner is visible
 * and the close button is hidden. Both views are also exposed through static getters to code
 * outside the activity. The back button and the back key step through the page's history before
 * they leave the activity. Separately, showLoginDialog opens a loading dialog and passes it to
 * startSdkLogin, which logs in again with the stored user through LoginManager and reports back
 * through the given callback.
 */
package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.qihoo.freewifi.webview.WebViewEx;
import com.qihoo.wifistore.R;

import unnamed.Account;
import unnamed.LoginManager;
import unnamed.AccountWebDialogListener;
import unnamed.AccountWebResponseAdapter;
import unnamed.JSInterface;
import unnamed.AccountWebViewClient;
import unnamed.AccountWebResultCallback;
import unnamed.AccountManager2;
import unnamed.LoadingDialog2;
import unnamed.CommonUtil;

public class AccountWebActivity extends Activity implements View.OnClickListener {
	private WebViewEx webView;
	private TextView titleView;
	private ProgressBar progressBar;
	private Button closeButton;
	
	/**
	 * Static accessor for code that holds the activity. It returns null until onCreate has run
	 * initViews.
	 */
	public static ProgressBar getProgressBar(AccountWebActivity accountWebActivity) {
		return accountWebActivity.progressBar;
	}
	
	public static Button getCloseButton(AccountWebActivity accountWebActivity) {
		return accountWebActivity.closeButton;
	}
	/**
	 * 页面创建时的逻辑
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qihoo_accounts_webview_activity);

		// Without an intent there is no title or URL to use, so the activity closes before any
		// view is bound.
		if (getIntent() == null) {
			finish();
			return;
		}

		// This must run first, because the next lines dereference titleView, webView, progressBar
		// and closeButton.
		initViews();
		
		// If the "title" extra is missing, the title view shows empty text.
		titleView.setText(getIntent().getStringExtra("title"));
		initWebView(getIntent().getStringExtra("url"));
		
		CommonUtil.setTransparentStatusBar(this);
	}
	
	/**
	 * 控件初始化
	 */
	private void initViews() {
		webView = (WebViewEx) findViewById(R.id.web_view);
		titleView = (TextView) findViewById(R.id.qihoo_accounts_webview_top_title);
		progressBar = (ProgressBar) findViewById(R.id.webview_rotate_image);
		
		closeButton = (Button) findViewById(R.id.webview_top_close);
		closeButton.setOnClickListener(this);
		findViewById(R.id.webview_top_back).setOnClickListener(this);
	}
	
	/**
	 * 按钮点击逻辑处理
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.webview_top_back) {
			// The top back button walks the page history first and only closes the activity when
			// there is nothing left to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		} else if (id == R.id.webview_top_close) {
			finish();
		}
	}
	
	/**
	 * 页面销毁时调用完成方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	/**
	 * 初始化webView
	 * @param url 待加载url
	 */
	private void initWebView(String url) {
		webView.requestFocusFromTouch();
		webView.getSettings().setJavaScriptEnabled(true);
		// Runs right after scripts are enabled and before the "Client" interface is added or any
		// page is loaded.
		removeSearchBoxBridge();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The base user agent is read once into the shared CommonUtil.pendingText and reused by
		// later instances. The suffix is always appended to that stored base, so it is never added
		// twice.
		if (TextUtils.isEmpty(CommonUtil.pendingText)) {
			CommonUtil.pendingText = webView.getSettings().getUserAgentString();
		}
		String sOld = CommonUtil.pendingText;
		webView.getSettings().setUserAgentString(sOld + ";360freewifi");
		// The client is built with this activity and a null second argument.
		webView.setWebViewClient(new AccountWebViewClient(this, null));
		
		// Page scripts reach this interface as window.Client
		webView.addJavascriptInterface(new JSInterface(this), "Client");
		
		webView.loadUrl(url);
		// Loading starts with the spinner visible and the close button hidden. Nothing in this
		// class changes either view again, so that is left to callers of the static getters.
		progressBar.setVisibility(View.VISIBLE);
		
		closeButton.setVisibility(View.GONE);
	}
	
	/**
	 * 在API 11至16上移除系统注入的searchBoxJavaBridge_接口
	 * @return 是否已移除
	 */
	private boolean removeSearchBoxBridge(){
		try {
	          // Only API 11 up to, but not including, JELLY_BEAN_MR1 goes on to the reflective
	          // removal; outside that range it returns false without touching the web view.
	          // getMethod finds the public method on the runtime class, and any failure is printed
	          // and reported as false.
	          if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
	              return false;
	          if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
	              return false;
	          Class<?> clazz = webView.getClass();
	          Method removeJavascriptInterface = clazz.getMethod("removeJavascriptInterface", String.class);
	          removeJavascriptInterface.invoke(webView, "searchBoxJavaBridge_");
	          return true;
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	      return false;
	
	}
	
	/**
	 * 退出键点击时逻辑处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when the web view has history; otherwise default handling
		// applies, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 登陆页面跳转方法
	 * @param activity 当前页面
	 * @param addType 登陆类型
	 */
	public static void showLoginDialog(final Activity activity, int addType) {
		// The dialog is shown before the login starts and is handed to the listener, together with
		// the activity and addType.
		LoadingDialog2 loadingProgress = LoadingDialog2.create(activity);
		loadingProgress.setMessage("正在请求，请稍候...");
		loadingProgress.show();
		//开始SDK登陆
		startSdkLogin(activity, new AccountWebDialogListener(loadingProgress, activity, addType));
	}

	/**
	 * 使用当前用户信息进行SDK登陆
	 * @param context 当前页面
	 * @param application SDK的回调接口
	 */
	public static void startSdkLogin(Context context, AccountWebResultCallback application) {
		// The user comes from the AccountManager2 singleton. When it is null, the LoginManager is
		// still built but no login request is made.
		Account user = AccountManager2.getInstance().getUserInfo();
		// The manager is given the client from AccountManager2 and the context's main looper. Its
		// responses go through AccountWebResponseAdapter, which wraps the caller's callback.
		LoginManager loginManager = new LoginManager(context,
				AccountManager2.getInstance().getClient(), context.getMainLooper(), new AccountWebResponseAdapter(application));
		loginManager.setToken("1");
		if (user != null) {
			// Sends the stored account, query and ticket; the last two arguments are null.
			loginManager.login(user.account, user.query, user.ticket, null, null );
		} 
	}
}
