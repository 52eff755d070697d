/*
 * Account refresh listener for the mine fragment. Error types 2006 and 2008 show the
 * account_error_invalid_qt string, 2013 shows the server's message when there is one, and any
 * other type shows nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.wifistore.R;

public class MineTimeCardCallback implements AccountRefreshListener {

    final MineFragment fragment;

    public MineTimeCardCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int type, String errorMsg) {
        switch (type) {
            case 2008:
            case 2006:
                MineFragment.showMessage(fragment, fragment.getString(R.string.account_error_invalid_qt));
                break;
            case 2013:
                if (!TextUtils.isEmpty(errorMsg)) {
                    MineFragment.showMessage(fragment, errorMsg);
                }
                break;
        }
    }

    @Override
    public void onAccountReady(AccountInfo loadAccount, Object result) {
        // The cast requires the result to be a ServerConfig; any other type throws
        // ClassCastException before anything is stored.
        ServerConfig config = (ServerConfig)result;
        ConfigManager.getInstance().setServerConfig(config);
        if (!TextUtils.isEmpty(String.valueOf(config.userInfo.phone))) {
        }

        // The config is stored before this redraw, so the refreshed view and the check-in update
        // both read the new values.
        fragment.refreshView();
        MineFragment.updateCheckInFor(fragment, config);
    }
}
