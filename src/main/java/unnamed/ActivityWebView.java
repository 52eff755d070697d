/*
 * Web view subclass that keeps a reference to the web activity it was created for.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

public class ActivityWebView extends WebViewEx {
    final WebActivity activity;
    public ActivityWebView(WebActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
