package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/** Result of submitting the Weixin account of the user: handled as the Weibo one. */
public class WeixinSubmitCallback extends WeiboSubmitCallback {

    public WeixinSubmitCallback(AccountItemEditActivity activity) {
        super(activity);
    }
}
