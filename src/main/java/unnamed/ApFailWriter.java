package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** A failed connect kept locally (table "failinfo") when it could not be reported to the server. */
public class ApFailWriter {

    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/failinfo");

    private final ContentValues values = new ContentValues();

    public ApFailWriter setSsid(String ssid) {
        values.put("ssid", ssid);
        return this;
    }

    /** BSSID (MAC) of the access point. */
    public ApFailWriter setMac(String mac) {
        values.put("bssid", mac);
        return this;
    }

    public ApFailWriter setPassword(String password) {
        values.put("password", password);
        return this;
    }

    /** Time of the attempt, ms. */
    public ApFailWriter setTime(long time) {
        values.put("connect_time", time);
        return this;
    }

    public ApFailWriter setLatitude(double latitude) {
        values.put("latitude", latitude);
        return this;
    }

    public ApFailWriter setLongitude(double longitude) {
        values.put("longitude", longitude);
        return this;
    }

    public ApFailWriter setReason(String reason) {
        values.put("fail_info", reason);
        return this;
    }

    public Uri save(ContentResolver resolver) {
        return resolver.insert(CONTENT_URI, values);
    }
}
