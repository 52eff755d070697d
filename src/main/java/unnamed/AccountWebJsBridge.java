/*
 * Exposes two JavaScript-callable methods to the page in an AccountWebActivity; either one sets
 * result -1, which is Activity.RESULT_OK, and finishes the activity, so the caller's
 * onActivityResult sees success.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

public final class AccountWebJsBridge {
    final AccountWebActivity activity;

    public AccountWebJsBridge(AccountWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        activity.setResult(-1);
        activity.finish();
    }

    @JavascriptInterface
    public void modifyPwdSuccess() {
        activity.setResult(-1);
        activity.finish();
    }
}
