package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** Column values of one saved access point, to insert or to update the rows an AccessPointProvider selects. */
public class AccessPointValues {

    private final ContentValues values = new ContentValues();

    public AccessPointValues setBssid(String bssid) {
        values.put("bssid", bssid);
        return this;
    }

    public AccessPointValues setSsid(String ssid) {
        values.put("ssid", ssid);
        return this;
    }

    public AccessPointValues setPassword(String password) {
        values.put("pwd", password);
        return this;
    }

    public AccessPointValues setSpeed(String speed) {
        values.put("test_speed", speed);
        return this;
    }

    public AccessPointValues setShared(boolean shared) {
        values.put("shared_switch", shared ? 1 : 0);
        return this;
    }

    public AccessPointValues setSharedByMe(boolean sharedByMe) {
        values.put("shared_by_me", sharedByMe ? 1 : 0);
        return this;
    }

    public AccessPointValues setConnectTimes(int times) {
        values.put("connect_times", times);
        return this;
    }

    public Uri insert(ContentResolver resolver) {
        values.put("update_time", System.currentTimeMillis());
        return resolver.insert(AccessPointContract.CONTENT_URI, values);
    }

    public int update(ContentResolver resolver, AccessPointProvider where) {
        values.put("update_time", System.currentTimeMillis());
        return resolver.update(AccessPointContract.CONTENT_URI, values,
                where == null ? null : where.getSelection(), where == null ? null : where.getSelectionArgs());
    }
}
