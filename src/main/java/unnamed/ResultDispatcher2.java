/*
 * A Runnable that, when run, copies the download's current progress into the web view's progress
 * layout; the progress is read at run time, not at construction.
 */
package unnamed;

import cn.u360.lightapp.ui.OnlineWebView;

public class ResultDispatcher2 implements Runnable {
	
	final OnlineWebView webView;
	private final DownloadInfo2 callback;
	
	public ResultDispatcher2(OnlineWebView webView, DownloadInfo2 callback) {
		this.webView = webView;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		OnlineWebView.getProgressLayout(webView).setProgress(callback.getProgress());
	}
}
