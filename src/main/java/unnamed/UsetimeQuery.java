package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection over the free-time usage table (main provider, path "usetime":
 * _id, qid, duration, synctime), by user ids and/or record times.
 */
public class UsetimeQuery {

    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/usetime");

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_QID = "qid";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_TIME = "synctime";

    private String[] qids;
    private long[] times;

    public UsetimeQuery setQids(String[] qids) {
        this.qids = qids;
        return this;
    }

    public UsetimeQuery setTimes(long[] times) {
        this.times = times;
        return this;
    }

    String getSelection() {
        StringBuilder sb = new StringBuilder();
        appendIn(sb, COLUMN_QID, qids != null ? qids.length : 0);
        appendIn(sb, COLUMN_TIME, times != null ? times.length : 0);
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void appendIn(StringBuilder sb, String column, int count) {
        if (count <= 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append(column).append(" IN (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        sb.append(')');
    }

    String[] getSelectionArgs() {
        List<String> args = new ArrayList<String>();
        if (qids != null) {
            for (String qid : qids) {
                args.add(qid);
            }
        }
        if (times != null) {
            for (long time : times) {
                args.add(String.valueOf(time));
            }
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    public UsetimeCursor query(ContentResolver resolver) {
        Cursor cursor;
        try {
            cursor = resolver.query(CONTENT_URI, null, getSelection(), getSelectionArgs(), null);
        } catch (Exception e) {
            CallerLog.error("UsetimeQuery", "query failed: " + e);
            return null;
        }
        return cursor == null ? null : new UsetimeCursor(cursor);
    }

    /** deletes the selected rows, returns how many */
    public int delete(ContentResolver resolver) {
        try {
            return resolver.delete(CONTENT_URI, getSelection(), getSelectionArgs());
        } catch (Exception e) {
            CallerLog.error("UsetimeQuery", "delete failed: " + e);
            return 0;
        }
    }
}
