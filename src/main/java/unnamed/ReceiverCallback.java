package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * Listens for removed packages and reports them to a {@link ResultCallback}
 * as event 3 with the package name, so the account service can drop the
 * accounts of an uninstalled plugin.
 */
public class ReceiverCallback {

    static final int EVENT_PACKAGE_REMOVED = 3;

    private final ResultCallback callback;
    private final BroadcastReceiver receiver = new ReceiverProxy(this);
    private boolean registered;

    public ReceiverCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister(Context context) {
        if (!registered) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        registered = false;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            return;
        }
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName != null && callback != null) {
            callback.onResult(EVENT_PACKAGE_REMOVED, packageName);
        }
    }
}
