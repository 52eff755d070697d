package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** Values of one free-time usage row (user id, used seconds, time) to insert. */
public class UsetimeValues {

    private final ContentValues values = new ContentValues();

    public UsetimeValues setQid(String qid) {
        values.put(UsetimeQuery.COLUMN_QID, qid);
        return this;
    }

    public UsetimeValues setDuration(long duration) {
        values.put(UsetimeQuery.COLUMN_DURATION, duration);
        return this;
    }

    public UsetimeValues setTime(long time) {
        values.put(UsetimeQuery.COLUMN_TIME, time);
        return this;
    }

    public Uri insert(ContentResolver resolver) {
        try {
            return resolver.insert(UsetimeQuery.CONTENT_URI, values);
        } catch (Exception e) {
            CallerLog.error("UsetimeValues", "insert failed: " + e);
            return null;
        }
    }
}
