/*
 * Gives typed get and put methods over PreferenceStore and builds named flags on them for logging,
 * notices, mobile-data behaviour and dialogs shown once. Most feature methods use
 * Application.getInstance() instead of a caller's context, so the application instance must
 * already exist. Each "shown today" pair stores the value of CommonUtil.getCurrentTime() when
 * marked and compares it with a fresh value when checked. The notice checks add two conditions to
 * the stored switch: a running-process check and the hour of day.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.Calendar;

public final class PreferenceUtils {
    private static String curSsidKey = "curSSID";

    private static String lastSsidsKey = "lastSSIDs";
    public static String homeMd5Key = "HOME_MD5";
    public static String homeCacheKey = "HOME_CACHE";
    public static String webCachePrefix = "WEB_CACHE_";

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceStore.put(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceStore.put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }

    public static boolean hasPreference(Context context, String key) {
        return PreferenceStore.has(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceStore.put(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceStore.put(context, key, value);
    }

    public static double getDouble(Context context, String key, double defaultValue) {
        return PreferenceStore.get(context, key, defaultValue);
    }

    public static void putDouble(Context context, String key, double value) {
        PreferenceStore.put(context, key, value);
    }

    /**
     * Flips the stored flag and pushes the new value to the connection manager's service logging
     * and to LogUtil2 in the same call, so all three agree. It always returns true.
     */
    public static boolean toggleLog(Context c) {
        boolean b = !isLogEnabled(c);
        PreferenceStore.put(c, "KEY_USE_LOG", b);
        WifiConnectionManager.peekInstance().setServiceLogEnabled(b);
        LogUtil2.setEnabled(b);
        if (b) {
            CallerLog.error("PreferenceUtils", "Log will be opened.");
        } else {
            CallerLog.error("PreferenceUtils", "Log will be closed.");
        }
        return true;
    }

    public static boolean isLogEnabled(Context c) {
        return PreferenceStore.get(c, "KEY_USE_LOG", false);
    }

    public static boolean isNoticeFloatBarEnabled() {
        return isEnabledInDaytime("show_notice_float_bar_switch", true);
    }

    public static boolean isNoticeEnabled() {
        return isEnabledInDaytime("show_notice", true);
    }

    /**
     * The stored switch is read only when the first condition passes, and it counts only from
     * 07:00 to 22:59. At 22:59 the hour is 22 and the result is enabled. At 23:00 the hour is 23
     * and it is not, and at 06:30 it is not.
     */
    private static boolean isEnabledInDaytime(String key, boolean defVal) {
        boolean enabled = false;
        if ("com.qihoo.wifistore".equals("com.qihoo.freewifi") || !isRestrictedEnvironment()) {
            enabled = getBoolean(Application.getInstance(), key, defVal);
            if(enabled){
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                enabled = hour >= 7 && hour < 23;
            }
        }
        return enabled;
    }

    private static boolean isRestrictedEnvironment() {
        return "com.qihoo.wifistore".equals("com.qihoo.freewifi") || isServiceProcessRunning();
    }

    /**
     * 判断Service进程是否在运行
     * @return boolean
     */
    private static boolean isServiceProcessRunning() {
        // Looks for the service process by its exact name. Any exception, including one from
        // iterating a null process list, is treated as not running.
        try {
            ActivityManager manager = (ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if ("com.qihoo.freewifi.service".equals(process.processName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static int switchOff = 0;
    private static int switchOn = 1;

    public static void setNeedCloseMobileData(boolean on) {
        // The switch is kept as an int 0 or 1 under this key, not as a boolean preference.
        int switchFlag = switchOff;
        if (on) {
            switchFlag = switchOn;
        }

        putInt(Application.getInstance(), "wifi_connected_is_need_close_mobile_data", switchFlag);
    }

    public static boolean isNeedCloseMobileData() {
        // Only 0 or 1 are ever written, but any positive stored value reads as true.
        return (getInt(Application.getInstance(), "wifi_connected_is_need_close_mobile_data", switchOff) > switchOff);
    }

    public static boolean isRemainFreeTimeToastShownToday() {
        String time = getString(Application.getInstance(), "remain_free_time_toast_date", "");
        // Returns true only when the stored mark equals the value CommonUtil.getCurrentTime()
        // returns now.
        if (CommonUtil.getCurrentTime().equals(time)) {
            return true;
        }
        return false;
    }

    public static void markRemainFreeTimeToastShown() {
        String time = CommonUtil.getCurrentTime();
        putString(Application.getInstance(), "remain_free_time_toast_date", time);
    }

    public static boolean isRemainFreeTimeDialogShownToday() {
        String time = getString(Application.getInstance(), "remain_free_time_dialog_date", "");
        // Same comparison as the toast check, against its own key.
        if (CommonUtil.getCurrentTime().equals(time)) {
            return true;
        }
        return false;
    }

    public static void markRemainFreeTimeDialogShown() {
        String time = CommonUtil.getCurrentTime();
        putString(Application.getInstance(), "remain_free_time_dialog_date", time);
    }

    public static boolean isShandongCmccWarnDialogShown() {
        // The mark stores 1, and any stored value above 0 counts as shown. No method here clears
        // it.
        return getInt(Application.getInstance(), "show_shandong_cmcc_warn_dialog_status", 0) > 0;
    }

    public static void markShandongCmccWarnDialogShown() {
        putInt(Application.getInstance(), "show_shandong_cmcc_warn_dialog_status", 1);
    }

    public static boolean isDelayEnabled(Context context) {
        return getBoolean(context, "delay", false);
    }

    public static void setDelayEnabled(Context context, boolean status) {
        putBoolean(context, "delay", status);
    }

    public static boolean isLobbyMainDateStale(Context context) {
        String lobbyMainDate = getString(context, "lobby_main_date", "");
        // Stale only when a value was stored and differs from the current value. A key that was
        // never written reads as not stale.
        return !TextUtils.isEmpty(lobbyMainDate) && !lobbyMainDate.equals(CommonUtil.getCurrentTime());
    }

    public static int getHdOpera(Context context) {
        return getInt(context, "hd_opera", 0);
    }

    public static void setHdOpera(Context context, int status) {
        putInt(context, "hd_opera", status);
    }
}
