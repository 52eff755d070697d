/*
 * Runnable that copies a download's current progress into the web view's progress layout and sets
 * the waiting label. It changes view state, so under Android's view threading rules it must run on
 * the view's UI thread.
 */
package unnamed;

import cn.u360.lightapp.ui.OnlineWebView;

public class WebViewLoadTask implements Runnable {
    final OnlineWebView view;
    private final DownloadInfo2 task;

    public WebViewLoadTask(OnlineWebView view, DownloadInfo2 task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public void run() {
        OnlineWebView.getProgressLayout(this.view).setProgress(
                this.task.getProgress());
        OnlineWebView.getProgressLayout(this.view).setMessage("等待");
    }
}
