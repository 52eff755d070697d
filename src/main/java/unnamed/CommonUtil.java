package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.service.WifiService;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Small helpers used all over the app: number parsing, units, toasts, device checks, app launching. */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /** Default WebView user agent, read once from the first WebView and reused. */
    public static String pendingText;

    private static Handler mainHandler;

    // ---- numbers ----

    /** Parses an int, 0 when empty or not a number. */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Parses a long, 0 when empty or not a number. */
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /** Parses a double, 0 when empty or not a number. */
    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // ---- units and formatting ----

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPixels(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** "480x800". */
    public static String formatResolution(int width, int height) {
        return width + "x" + height;
    }

    /** Bytes per second as "512B/s", "12.5KB/s", "1.2MB/s" or "1.0GB/s". */
    public static String formatSpeed(float bytesPerSecond) {
        if (bytesPerSecond < 0) {
            bytesPerSecond = 0;
        }
        if (bytesPerSecond < 1024f) {
            return String.format(Locale.US, "%dB/s", (int) bytesPerSecond);
        }
        float kb = bytesPerSecond / 1024f;
        if (kb < 1024f) {
            return String.format(Locale.US, "%.1fKB/s", kb);
        }
        float mb = kb / 1024f;
        if (mb < 1024f) {
            return String.format(Locale.US, "%.1fMB/s", mb);
        }
        return String.format(Locale.US, "%.1fGB/s", mb / 1024f);
    }

    /** A duration in ms as "HH:mm:ss". */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    /** A time in seconds since the epoch (as sent by the server) as "yyyy-MM-dd HH:mm"; "" when unparsable. */
    public static String formatTimestamp(String seconds) {
        long value = parseLong(seconds);
        if (value <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(value * 1000L));
    }

    /** Today's date as "yyyyMMdd" (used for once-a-day marks). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    // ---- toasts ----

    public static void showToast(final Context context, final String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(final Context context, final String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /** Shows the toast when {@code show} is true, and always in a debug build. */
    public static void showToastIf(Context context, String text, boolean show) {
        if (show || AppConfig.isDebug()) {
            showToast(context, text);
        }
    }

    private static void showToast(final Context context, final String text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context.getApplicationContext(), text, duration).show();
                } catch (Exception e) {
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // ---- device and app state ----

    /** True when the app's UI process is the foreground process. */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn2(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= 20) {
                return pm.isInteractive();
            }
            return pm.isScreenOn();
        } catch (Exception e) {
            return true;
        }
    }

    /** True when the current Wi-Fi is the one the app itself connected (pref "connected_ssid"). */
    public static boolean isConnectedToSavedWifi(Context context) {
        try {
            String saved = PreferenceUtils.getString(context, "connected_ssid", "");
            if (TextUtils.isEmpty(saved)) {
                return false;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            if (info == null || info.getSSID() == null) {
                return false;
            }
            return saved.equals(WifiNetwork.stripQuotes(info.getSSID()));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    private static int getMiuiVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name) || !(name.startsWith("V") || name.startsWith("v"))) {
            return 0;
        }
        try {
            return Integer.parseInt(name.substring(1).split("\\.")[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isXiaomiV5() {
        return getMiuiVersion() == 5;
    }

    public static boolean isXiaomiV6OrLater() {
        return getMiuiVersion() >= 6;
    }

    public static boolean isHuaweiAboveApi17() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT > 17;
    }

    // ---- launching ----

    public static void launchPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            CallerLog.error(TAG, "launchPackage " + e);
        }
    }

    public static void launchApp(Context context, String packageName) {
        launchPackage(context, packageName);
    }

    /** Opens the URL outside the app (browser). */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            CallerLog.error(TAG, "openUrl " + e);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 19) {
            return;
        }
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Exception e) {
        }
    }

    /** Closes the notification shade (after a notification action). */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            if (service == null) {
                return;
            }
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = service.getClass().getMethod("collapse");
            } else {
                collapse = service.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(service);
        } catch (Throwable e) {
        }
    }

    /** Starts the background WifiService (com.qihoo.freewifi.service.WifiService). */
    public static void startWifiService() {
        startWifiService(Application.getInstance());
    }

    public static void startWifiService(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, WifiService.class));
        } catch (Throwable e) {
            CallerLog.error(TAG, "startWifiService " + e);
        }
    }
}
