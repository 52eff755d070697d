package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection over the search history table (main provider, path "search_history"):
 * by row ids and/or keyword. execute() deletes the selected rows (all rows when nothing is selected).
 */
public class HistoryQuery {
    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/search_history");

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEYWORD = "keyword";
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_TIME = "ctime";

    private long[] ids;
    private String keyword;

    public HistoryQuery setIds(long[] ids) {
        this.ids = ids;
        return this;
    }

    public HistoryQuery setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getSelection() {
        StringBuilder sb = new StringBuilder();
        if (ids != null && ids.length > 0) {
            sb.append(COLUMN_ID).append(" IN (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            sb.append(')');
        }
        if (keyword != null) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(COLUMN_KEYWORD).append("=?");
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public String[] getSelectionArgs() {
        List<String> args = new ArrayList<String>();
        if (ids != null) {
            for (long id : ids) {
                args.add(String.valueOf(id));
            }
        }
        if (keyword != null) {
            args.add(keyword);
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    public HistoryCursor query(ContentResolver resolver) {
        return query(resolver, null, null);
    }

    public HistoryCursor query(ContentResolver resolver, String[] projection, String sortOrder) {
        Cursor cursor;
        try {
            cursor = resolver.query(CONTENT_URI, projection, getSelection(), getSelectionArgs(), sortOrder);
        } catch (Exception e) {
            CallerLog.error("HistoryQuery", "query failed: " + e);
            return null;
        }
        return cursor == null ? null : new HistoryCursor(cursor);
    }

    /** Deletes the selected history rows. */
    public int execute(ContentResolver resolver) {
        try {
            return resolver.delete(CONTENT_URI, getSelection(), getSelectionArgs());
        } catch (Exception e) {
            CallerLog.error("HistoryQuery", "delete failed: " + e);
            return 0;
        }
    }
}
