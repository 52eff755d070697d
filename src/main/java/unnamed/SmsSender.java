package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Client of the shared 360 account (SSO) store: connects to the account store of
 * the device ({@link AccountManager}, kept by this app's account service), reads the
 * accounts logged in by 360 apps and saves the account this app logged in with.
 * The connection state goes to the {@link SmsSendListener} on the given looper.
 */
public class SmsSender {

    static final int ERROR_CONNECT = 10003;

    private final Context context;
    private final SmsSendListener listener;
    private final Handler handler;
    private final String from;
    private final String signKey;
    private final String cryptKey;
    private AccountManager store;

    public SmsSender(Context context, SmsSendListener listener, Looper looper, String from,
            String signKey, String cryptKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.handler = new Handler(looper);
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
        send();
    }

    /** connects to the account store (again) */
    public void send() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    private void connect() {
        try {
            synchronized (this) {
                if (store == null) {
                    store = new AccountManager(context);
                }
            }
            if (listener != null) {
                listener.onSendStart();
            }
        } catch (Throwable e) {
            CallerLog.error("SmsSender", "account store not available: " + e);
            synchronized (this) {
                store = null;
            }
            if (listener != null) {
                listener.onSendError(ERROR_CONNECT);
            }
        }
    }

    public synchronized void stop() {
        store = null;
    }

    /** the accounts of the store; flag marks the ones used by this app */
    public synchronized Account[] getAccounts() {
        return store != null ? store.getAccounts(context.getPackageName()) : null;
    }

    /** saves the account for the given app */
    public synchronized boolean saveAccount(Account account, String packageName) {
        return store != null && store.addAccount(account, packageName);
    }

    /** saves the account for this app */
    public void bindAccount(Account account) {
        saveAccount(account, context.getPackageName());
    }
}
