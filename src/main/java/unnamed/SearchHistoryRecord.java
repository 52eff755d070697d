package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** Values of one search history row (keyword, search count, time) to insert or update. */
public class SearchHistoryRecord {

    private final ContentValues values = new ContentValues();

    public SearchHistoryRecord setKeyword(String keyword) {
        values.put(HistoryQuery.COLUMN_KEYWORD, keyword);
        return this;
    }

    public SearchHistoryRecord setCount(long count) {
        values.put(HistoryQuery.COLUMN_COUNT, count);
        return this;
    }

    public SearchHistoryRecord setTime(long time) {
        values.put(HistoryQuery.COLUMN_TIME, time);
        return this;
    }

    public Uri insert(ContentResolver resolver) {
        try {
            return resolver.insert(HistoryQuery.CONTENT_URI, values);
        } catch (Exception e) {
            CallerLog.error("SearchHistoryRecord", "insert failed: " + e);
            return null;
        }
    }

    public int update(ContentResolver resolver, HistoryQuery query) {
        try {
            return resolver.update(HistoryQuery.CONTENT_URI, values, query.getSelection(), query.getSelectionArgs());
        } catch (Exception e) {
            CallerLog.error("SearchHistoryRecord", "update failed: " + e);
            return 0;
        }
    }
}
