/*
 * Forwards page-load progress and page titles from the web view to the web activity's handler as
 * messages, so the activity updates its UI from its own message loop. Progress travels in arg1
 * under one message code, and the title travels in a Bundle under another.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

public class WebChromeHandler extends WebViewChromeClient {
  final WebActivity activity;

  public WebChromeHandler(WebActivity activity, WebViewEx webViewEx) {
    super(webViewEx);
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    CallerLog.debug("WebActivity", "onProgressChanged  Progress:" + progress);
    // obtainMessage returns a pooled Message already targeted at this handler, so sendMessage
    // delivers it back to that same handler.
    Message msg = WebActivity.getActivityHelper(activity).obtainMessage();
    msg.what = WebActivity.getRequestCodeTwo();
    msg.arg1 = progress;
    WebActivity.getActivityHelper(activity).sendMessage(msg);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    CallerLog.debug("WebActivity", "onReceivedTitle  title:" + title);
    Message msg = WebActivity.getActivityHelper(activity).obtainMessage();
    msg.what = WebActivity.getRequestCodeFour();
    Bundle b = new Bundle();
    b.putString("title", title);
    msg.setData(b);
    WebActivity.getActivityHelper(activity).sendMessage(msg);
  }
}
