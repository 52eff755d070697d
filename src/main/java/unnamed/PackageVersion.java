package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's own version code and name, read once from the PackageManager and cached. */
public class PackageVersion {
    private static int versionCode = -1;
    private static String versionName = null;

    private static synchronized void load(Context context) {
        if (versionCode >= 0 || context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CallerLog.error("PackageVersion", "package info not found: " + e);
        } catch (RuntimeException e) {
            CallerLog.error("PackageVersion", "package info failed: " + e);
        }
    }

    public static int getCachedVersionCode(Context context) {
        load(context);
        return versionCode < 0 ? 0 : versionCode;
    }

    public static String getCachedVersionName(Context context) {
        load(context);
        return versionName == null ? "" : versionName;
    }
}
