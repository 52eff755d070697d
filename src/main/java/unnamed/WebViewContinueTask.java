/*
 * Runnable that copies the current progress from a DownloadInfo2 onto the web view's progress
 * layout and sets a fixed message text there.
 */
package unnamed;

import cn.u360.lightapp.ui.OnlineWebView;

public class WebViewContinueTask
  implements Runnable
{
  final OnlineWebView webView;
  private final DownloadInfo2 callback;

  public WebViewContinueTask(OnlineWebView webView, DownloadInfo2 callback)
  {
    this.webView = webView;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    OnlineWebView.getProgressLayout(webView).setProgress(this.callback.getProgress());
    OnlineWebView.getProgressLayout(webView).setMessage("继续");
  }
}
