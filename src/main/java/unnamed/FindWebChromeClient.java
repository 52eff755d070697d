/*
 * Forwards web view progress and title changes to the fragment's page handler as messages, so the
 * matching view updates happen in that handler. Progress uses the second request code with the
 * percentage in arg1. Titles use the fourth code with a "title" bundle entry.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.webview.WebViewEx;

public class FindWebChromeClient extends WebViewChromeClient {
    final FindFragment fragment;

    public FindWebChromeClient(FindFragment fragment, WebViewEx webView) {
        super(webView);
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Message m = new Message();
        m.what = FindFragment.getSecondRequestCode();
        m.arg1 = newProgress;
        // Sent before the superclass call, so the handler gets every progress value, including
        // 100.
        FindFragment.getPageHelper(fragment).sendMessage(m);

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Message msg = new Message();
        msg.what = FindFragment.getFourthRequestCode();
        Bundle data = new Bundle();
        data.putString("title", title);
        msg.setData(data);
        FindFragment.getPageHelper(fragment).sendMessage(msg);
        super.onReceivedTitle(view, title);
    }
}
