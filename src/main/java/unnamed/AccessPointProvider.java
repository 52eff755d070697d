package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Selection over the saved access points (main provider, path "accesspoint"):
 * all rows, or the rows of the given BSSIDs.
 */
public class AccessPointProvider {

    private String[] bssids;

    public AccessPointProvider setBssids(String[] bssids) {
        this.bssids = bssids;
        return this;
    }

    public String getSelection() {
        if (bssids == null || bssids.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("bssid IN (");
        for (int i = 0; i < bssids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    public String[] getSelectionArgs() {
        return (bssids == null || bssids.length == 0) ? null : bssids;
    }

    public AccessPointCursor query(ContentResolver resolver) {
        return query(resolver, null, getSelection(), getSelectionArgs(), null);
    }

    public AccessPointCursor query(ContentResolver resolver, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = resolver.query(AccessPointContract.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        return cursor == null ? null : new AccessPointCursor(cursor);
    }

    public int delete(ContentResolver resolver) {
        return resolver.delete(AccessPointContract.CONTENT_URI, getSelection(), getSelectionArgs());
    }
}
