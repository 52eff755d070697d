package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Build/debug switches and the distribution channel of the app.
 * {@code debugUserAgent} and {@code debugMiop} are set from /sdcard/360freewifi/dbgmode.txt
 * (Application.loadDebugConfig); {@code debug} follows the debuggable flag of the package.
 */
public class AppConfig {

    /** Channel used when the manifest names none. */
    public static final String DEFAULT_CHANNEL = "default";

    /** Manifest meta-data key holding the channel id. */
    public static final String CHANNEL_META_KEY = "CHANNEL";

    public static boolean debug = false;

    public static boolean debugMode = false;

    public static boolean debugUserAgent = false;

    public static boolean debugMiop = false;

    private static String channel;

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Reads the package's debug flag and channel; returns the channel. */
    public static synchronized String load(Context context) {
        if (channel != null) {
            return channel;
        }
        String result = null;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                Bundle meta = info.metaData;
                if (meta != null) {
                    Object value = meta.get(CHANNEL_META_KEY);
                    if (value != null) {
                        result = String.valueOf(value);
                    }
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = DEFAULT_CHANNEL;
        }
        channel = result;
        return channel;
    }

    public static String getChannel(Context context) {
        return load(context);
    }
}
