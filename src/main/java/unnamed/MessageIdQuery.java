package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection over the local "message" table (main provider, path "message"):
 * by row ids, by server message ids and/or by owner (qid).
 */
public class MessageIdQuery {
    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/message");

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE_ID = "messageid";
    public static final String COLUMN_TYPE = "mtype";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_DETAIL_HTML = "detail_html";
    public static final String COLUMN_READ = "readed";
    public static final String COLUMN_CREATE_TIME = "createtime";
    public static final String COLUMN_USER_ID = "qid";

    private long[] ids;
    private String[] muids;
    private String[] userIds;

    public MessageIdQuery id(long[] ids) {
        this.ids = ids;
        return this;
    }

    /** Selects the given row ids; used as the target of an update. */
    public MessageIdQuery build(long[] ids) {
        return id(ids);
    }

    public MessageIdQuery muid(String[] muids) {
        this.muids = muids;
        return this;
    }

    public MessageIdQuery setUserIds(String[] userIds) {
        this.userIds = userIds;
        return this;
    }

    public String getSelection() {
        StringBuilder sb = new StringBuilder();
        if (ids != null && ids.length > 0) {
            append(sb, COLUMN_ID, ids.length);
        }
        if (muids != null && muids.length > 0) {
            append(sb, COLUMN_MESSAGE_ID, muids.length);
        }
        if (userIds != null && userIds.length > 0) {
            append(sb, COLUMN_USER_ID, userIds.length);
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
        if (muids != null) {
            for (String m : muids) {
                args.add(m == null ? "" : m);
            }
        }
        if (userIds != null) {
            for (String u : userIds) {
                args.add(u == null ? "" : u);
            }
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    private static void append(StringBuilder sb, String column, int count) {
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append(column).append(" IN (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        sb.append(')');
    }

    public MessageCursor query(ContentResolver resolver) {
        return query(resolver, null, null);
    }

    public MessageCursor query(ContentResolver resolver, String[] projection, String sortOrder) {
        Cursor cursor;
        try {
            cursor = resolver.query(CONTENT_URI, projection, getSelection(), getSelectionArgs(), sortOrder);
        } catch (Exception e) {
            CallerLog.error("MessageIdQuery", "query failed: " + e);
            return null;
        }
        return cursor == null ? null : new MessageCursor(cursor);
    }

    public int delete(ContentResolver resolver) {
        try {
            return resolver.delete(CONTENT_URI, getSelection(), getSelectionArgs());
        } catch (Exception e) {
            CallerLog.error("MessageIdQuery", "delete failed: " + e);
            return 0;
        }
    }
}
