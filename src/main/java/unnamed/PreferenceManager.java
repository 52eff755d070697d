package unnamed;

import android.content.Context;

/**
 * App-side handle on the Wi-Fi core's connection state (used by the NB test view and the
 * notification helper). All calls go to the process-wide {@link WifiCore}.
 */
public class PreferenceManager {
    private static PreferenceManager instance;
    private final Context context;

    private PreferenceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    private WifiCore core() {
        return WifiCore.getInstance(context);
    }

    public WifiState getState() {
        return core().getState();
    }

    public void addListener(WifiEventListener listener) {
        core().addListener(listener);
    }

    public void removeListener(WifiEventListener listener) {
        core().removeListener(listener);
    }

    /** Re-checks the connection state (after an error notice was posted). */
    public void refresh() {
        core().checkState();
    }

    /** Re-reads the current access point's info after a scan. */
    public void refreshPreferences() {
        core().refreshApInfo();
    }

    public void onNetworkUpdated(WifiNetwork network) {
        if (network != null) {
            core().updateAccessPoint(network);
        }
    }
}
