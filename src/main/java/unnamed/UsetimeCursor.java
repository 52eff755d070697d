package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor over the free-time usage table with typed getters. */
public class UsetimeCursor extends CursorWrapper {

    public UsetimeCursor(Cursor cursor) {
        super(cursor);
    }

    private long longOf(String column) {
        int index = getColumnIndex(column);
        return index < 0 ? 0L : getLong(index);
    }

    public String getQid() {
        int index = getColumnIndex(UsetimeQuery.COLUMN_QID);
        return index < 0 ? null : getString(index);
    }

    /** used seconds of the record */
    public long getDuration() {
        return longOf(UsetimeQuery.COLUMN_DURATION);
    }

    /** time of the record (ms) */
    public long getTime() {
        return longOf(UsetimeQuery.COLUMN_TIME);
    }
}
