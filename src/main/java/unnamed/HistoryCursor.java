package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor over the search history table with typed getters. */
public class HistoryCursor extends CursorWrapper {

    public HistoryCursor(Cursor cursor) {
        super(cursor);
    }

    private long longOf(String column) {
        int index = getColumnIndex(column);
        return index < 0 ? 0L : getLong(index);
    }

    public long getRecordId() {
        return longOf(HistoryQuery.COLUMN_ID);
    }

    public String getKeyword() {
        int index = getColumnIndex(HistoryQuery.COLUMN_KEYWORD);
        return index < 0 ? null : getString(index);
    }

    public long getSearchCount() {
        return longOf(HistoryQuery.COLUMN_COUNT);
    }

    public long getTimestamp() {
        return longOf(HistoryQuery.COLUMN_TIME);
    }
}
