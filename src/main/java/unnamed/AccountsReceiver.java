/*
 * Forwards two account broadcasts to the host's listener. An update delivers a reason and an
 * account int, and a cancel delivers a request serial number. Absent extras arrive as 0.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本地账号更新广播
 */
class AccountsReceiver extends BroadcastReceiver {

    final AccountsHost host;

    AccountsReceiver(AccountsHost host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if ("com.qihoo360.accounts.action.ACCOUNTS_UPDATED".equals(action)) {
            final int reason = intent.getIntExtra(
                    "reason", 0);
            final int account = intent.getIntExtra(
                    "key_accounts_changed_account", 0);

            // The listener is read from the host on every broadcast, so it may be set or replaced
            // after registration; while it is null the broadcast is dropped.
            if (host.listener != null)
                host.listener.onAccountsUpdated(reason, account);

        } else if ("com.qihoo360.accounts.action.OPERATION_CANCELED".equals(action)) {
            long requestSn = intent.getLongExtra(
                    "request_sn", 0L);

            if (host.listener != null)
                host.listener.onOperationCanceled(requestSn);
        }
    }
}
