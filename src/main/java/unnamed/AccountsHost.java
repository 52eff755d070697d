package unnamed;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Listens for the broadcasts of the shared 360 accounts service (accounts
 * updated, operation canceled) and passes them to its listener.
 */
public class AccountsHost {

    /** Receives the accounts-service broadcasts. */
    public interface Listener {
        void onAccountsUpdated(int reason, int account);

        void onOperationCanceled(long requestSn);
    }

    public Listener listener;
    private AccountsReceiver receiver;

    public AccountsHost(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new AccountsReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
        filter.addAction("com.qihoo360.accounts.action.OPERATION_CANCELED");
        context.registerReceiver(receiver, filter);
    }

    public void unregister(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
            receiver = null;
        }
    }
}
