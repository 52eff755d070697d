package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** One row to add to the Wi-Fi blacklist. */
public class BlackListInsertRequest {

    private final ContentValues values = new ContentValues();

    public BlackListInsertRequest setSsid(String ssid) {
        values.put("ssid", ssid);
        return this;
    }

    public BlackListInsertRequest setTime(long time) {
        values.put("time", time);
        return this;
    }

    public Uri insert(ContentResolver resolver) {
        return resolver.insert(BlackListProvider.CONTENT_URI, values);
    }
}
