package unnamed;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

/** Web view client of the account web pages (as AccountWebViewClient: 360.cn pages stay in the view). */
public class BrowserViewClient extends AccountWebViewClient {

    public BrowserViewClient(AccountWebActivity activity, AccountWebDialogListener dialogListener) {
        super(activity, dialogListener);
    }
}
