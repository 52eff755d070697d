/*
 * Starts and stops the account services for a context, and stays off while the AccountPaths
 * disable file exists. start prepares the paths, builds an AccountManager, wraps it in an
 * AccountBinder and registers the ReceiverCallback; stop unregisters the receiver and releases the
 * binder. Results from the receiver reach onEvent through ServiceEventRelay, and code 3 passes the
 * string to the notifier's removeAccountsByName.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class AccountServiceManager {
    private final Context context;
    private final ReceiverCallback dispatcher;
    private final ResultCallback listener = new ServiceEventRelay(this);
    private AccountManager notifier;
    private AccountBinder binder;
    private boolean started;

    public AccountServiceManager(Context context) {
        // Field initializers run before this body, so the relay already exists when the dispatcher
        // wraps it.
        this.dispatcher = new ReceiverCallback(this.listener);
        this.context = context;
    }

    public void start() {
        File logs = AccountPaths.getDisableFile(this.context);
        // A null disable path counts as not disabled.
        if (logs == null || !logs.exists()) {
            if (!this.started) {
                this.started = true;
                startServices();
            }
        }
    }

    public void stop() {
        if (this.started) {
            this.started = false;
            stopServices();
        }
    }

    public IBinder getBinder(Intent intent) {
        if (intent == null) {
            return null;
        }
        File logs = AccountPaths.getDisableFile(this.context);
        if (logs != null && logs.exists()) {
            return null;
        }
        int version = intent.getIntExtra("sdk_version", 0);
        // An intent without sdk_version reads as 0 and is refused; any value of 1 or more gets the
        // binder, which is still null if start has never run.
        if (version < 1) {
            return null;
        }
        return this.binder;
    }

    private final void startServices() {
        AccountPaths.prepare(this.context);
        this.notifier = new AccountManager(this.context);
        this.binder = new AccountBinder(this.context, this.notifier);
        this.dispatcher.register(this.context);
    }

    private final void stopServices() {
        this.dispatcher.unregister(this.context);
        this.binder.release();
    }

    final void onEvent(int rid, String pluginId) {
        if (rid == 3) {
            this.notifier.removeAccountsByName(pluginId);
        }
    }
}
