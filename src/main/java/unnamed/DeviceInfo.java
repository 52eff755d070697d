/*
 * Provides cached device-derived strings: the app's version name, and a device ID that is the MD5
 * of the IMEI, falling back to the app uid and then to the Wi-Fi MAC address.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息，提供手机设备的相关信息（如：一些标识值）
 */
public class DeviceInfo {

    /**
     * 设备号（IMEI号、应用uid或MAC值的md5）
     */
    private static String deviceId;

    public static String appSignature;

    /**
     * 获取应用Signature（版本号）
     */
    public static final String getAppSignature(Context context) {
        // The value cached here is the package's version name, looked up once and then reused.
        if (TextUtils.isEmpty(appSignature))
            appSignature = AppVersionUtils.getVersionName(context,
                    context.getPackageName());

        return appSignature;
    }

    /**
     * 获取设备ID（IMEI号、应用uid或mac值）
     */
    public static String getDeviceId(Context context) {
        // cached deviceId
        if (deviceId == null || "".equals(deviceId)) {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // get imei by device
            String srcDeviceId = null;
            try {
                // A null TelephonyManager or a refused call throws here, and the catch substitutes
                // the app's uid.
                srcDeviceId = tm.getDeviceId();
            } catch (Throwable e1) {
                // fall back to the app uid
                try {
                    srcDeviceId = Integer.toString(context.getApplicationInfo().uid);
                } catch (Throwable r) {
                }
            }

            // try mac address directly
            if (TextUtils.isEmpty(srcDeviceId)) {
                // Reached when the IMEI call returned null or empty, or when the uid fallback also
                // failed.
                final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                final WifiInfo wifiinfo = wm.getConnectionInfo();
                if (wifiinfo != null) {
                    srcDeviceId = wifiinfo.getMacAddress();
                }
            }

            // 进行md5加密
            deviceId = TextUtils.isEmpty(srcDeviceId) ? "" : Md5Util2.md5(srcDeviceId);

        }

        // An empty result is not cached, so the next call retries every lookup.
        return deviceId;
    }

}
