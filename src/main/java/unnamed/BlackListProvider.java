package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/** Selection over the Wi-Fi blacklist (main provider, path "blacklist"): all rows or the given SSIDs. */
public class BlackListProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/blacklist");

    private String[] ssids;

    public BlackListProvider setSsids(String[] ssids) {
        this.ssids = ssids;
        return this;
    }

    public String getSelection() {
        if (ssids == null || ssids.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("ssid IN (");
        for (int i = 0; i < ssids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    public String[] getSelectionArgs() {
        return (ssids == null || ssids.length == 0) ? null : ssids;
    }

    public BlackListCursor query(ContentResolver resolver) {
        return query(resolver, null);
    }

    public BlackListCursor query(ContentResolver resolver, String[] projection) {
        Cursor cursor = resolver.query(CONTENT_URI, projection, getSelection(), getSelectionArgs(), null);
        return cursor == null ? null : new BlackListCursor(cursor);
    }

    public int delete(ContentResolver resolver) {
        return resolver.delete(CONTENT_URI, getSelection(), getSelectionArgs());
    }
}
