package unnamed;

import com.qihoo.wifistore.R;

/** String resources of the 360 account register pages. */
public class ResStrings {

    public static final int qihoo_accounts_hide_password = R.string.qihoo_accounts_hide_password;

    public static final int qihoo_accounts_show_password = R.string.qihoo_accounts_show_password;
}
