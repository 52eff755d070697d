/*
 * WebViewEx subclass that only adds a reference to the owning FindFragment, given at construction.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.webview.WebViewEx;

public class FindWebView extends WebViewEx {

    final FindFragment fragment;

    public FindWebView(FindFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
