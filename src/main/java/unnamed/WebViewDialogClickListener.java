/*
 * Forwards any dialog button press, whatever the value of which, to
 * OnlineWebView.onStartNewDownload with the stored web view and target object.
 */
package unnamed;

import android.content.DialogInterface;

import cn.u360.lightapp.ui.OnlineWebView;

/**
 * 基于WebView扩展的对话框按钮监听器
 */
public class WebViewDialogClickListener implements DialogInterface.OnClickListener {

	final OnlineWebView webView;
	private final Object target;

	public WebViewDialogClickListener(OnlineWebView webView, Object target) {
		this.webView = webView;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OnlineWebView.onStartNewDownload(webView, target);
	}
	
}
