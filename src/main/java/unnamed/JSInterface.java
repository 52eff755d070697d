package unnamed;

import android.webkit.JavascriptInterface;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

/** JavaScript interface "Client" of the account web pages: the page reports a finished bind / password change. */
public class JSInterface {
    private final AccountWebJsBridge bridge;

    public JSInterface(AccountWebActivity activity) {
        this.bridge = new AccountWebJsBridge(activity);
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        bridge.bindMobileSuccess();
    }

    @JavascriptInterface
    public void modifyPwdSuccess() {
        bridge.modifyPwdSuccess();
    }
}
