/*
 * Static helpers over Android system services. They launch an app by package, check external
 * storage, network and wifi state, query installed package versions, and measure free external
 * storage. They also start an install thread and post a toast runnable to the main thread. The
 * package checks share one pattern: fetch the package info, confirm its name matches
 * case-insensitively, then compare versionCode. A package that is not found gives false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

public class SystemUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void launchApp(Context context, String pkg) {
        try {
            // Any exception from fetching or starting the launch intent is swallowed, and nothing
            // is launched.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkg));
        } catch (Exception e) {
        }

    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected;
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            if (manager == null) {
                connected = false;
            } else {
                // Returns true if any listed network is connected or connecting, not only the
                // active one. A null or empty array gives false.
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos != null) {
                    int i = 0;
                    while (true) {
                        if (i >= infos.length) {
                            connected = false;
                            break;
                        }
                        if (infos[i].isConnectedOrConnecting()) {
                            connected = true;
                            break;
                        }
                        ++i;
                    }
                } else {
                    connected = false;
                }
            }
        } catch (Throwable ignored) {
            // Any throwable reports the device as not connected.
            return false;
        }

        return connected;
    }

    public static boolean isPackageVersionEqual(Context context, String packageName, long pkgVersion) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The version must match exactly: an installed 120 with pkgVersion 120 gives true, and
            // with 121 gives false.
            return packageInfo != null && packageName.equalsIgnoreCase(packageInfo.packageName) && pkgVersion == packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, long pkgVersion) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The installed versionCode must be at least pkgVersion: an installed 120 passes for
            // 100 and 120 but fails for 121.
            return packageInfo != null && packageName.equalsIgnoreCase(packageInfo.packageName) && pkgVersion <= packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static long getAvailableStorageBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // blockSize is a long, so the product is computed in long. For example, 1000 free blocks
        // of 4096 bytes give 4096000.
        return statFs.getAvailableBlocks() * blockSize;
    }

    public static boolean isWifiConnected(Context context) {
        // A null context reports no wifi instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Type 1 is ConnectivityManager.TYPE_WIFI. No active network gives false.
        return info != null && info.getType() == 1;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null && packageName.equalsIgnoreCase(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAppThread(Context context, String packageName) {
        // The work runs on a new thread, so this returns at once.
        new ApkInstallThread(packageName, context).start();
    }

    public static void postToMainThread(Context context, String packageName) {
        // Runs the ToastRunnable on the main looper whatever the caller's thread.
        mainHandler.post(new ToastRunnable(context, packageName));
    }
}
