package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qihoo.freewifi.Application;

/**
 * The device id sent to the servers as "m2": md5 of IMEI + ANDROID_ID + serial,
 * worked out once and then cached.
 */
public class DeviceIdUtil {

    private static String m2;

    public static synchronized String getDeviceId(Context context) {
        if (m2 == null || m2.length() == 0) {
            if (context == null) {
                return "";
            }
            String imei = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.getDeviceId() != null) {
                    imei = tm.getDeviceId();
                }
            } catch (Throwable e) {
                // no permission / no phone
            }
            String androidId = "";
            try {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id != null) {
                    androidId = id;
                }
            } catch (Throwable e) {
            }
            String serial = Build.SERIAL == null ? "" : Build.SERIAL;
            m2 = Md5Util2.md5(imei + androidId + serial);
        }
        return m2;
    }

    public static String getDeviceId() {
        if (m2 != null && m2.length() > 0) {
            return m2;
        }
        return getDeviceId(Application.getInstance());
    }
}
