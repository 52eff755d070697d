/*
 * Controls page loading in an AccountWebActivity's WebView: URLs containing a fixed domain
 * fragment load in place, every other URL goes to AccountUiUtils.openExternalUrl, and once a page
 * finishes the progress bar is hidden and the close button shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

public class AccountWebViewClient extends WebViewClient {
    final AccountWebActivity activity;

    private AccountWebViewClient(AccountWebActivity activity) {
        this.activity = activity;
    }

    public AccountWebViewClient(AccountWebActivity activity, AccountWebDialogListener dialogListener) {
        this(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains(".360.cn")) {
            view.loadUrl(url);
        } else {
            AccountUiUtils.openExternalUrl(activity, url);
        }
        // Returning true in both branches means the WebView never navigates on its own; this
        // method decides every link load.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE and 0 is View.VISIBLE.
        AccountWebActivity.getProgressBar(activity).setVisibility(8);
        AccountWebActivity.getCloseButton(activity).setVisibility(0);
    }
}
