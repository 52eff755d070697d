/*
 * Stores pending notices in a SQLite "notice" table, keyed by the "t" column, which holds a card's
 * session id. A lazily created singleton opens a writable database once; if that fails the handle
 * stays null and every method does nothing, returning false or null. Each write is stamped with
 * the current time in milliseconds, and the card and param are stored as JSON text. SQL errors are
 * swallowed, so callers are never told that a write failed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.nb.operators.notice.NoticeDBHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticeDBManager {
    private static NoticeDBManager instance = null;
    private NoticeDBHelper dbHelper;
    private SQLiteDatabase database;
    public final String tag = "NoticeDBManager";

    public NoticeDBManager(Context context) {
        this.dbHelper = new NoticeDBHelper(context);
        try {
            // getWritableDatabase may create or upgrade the database; any Throwable leaves
            // database null, which disables every method below.
            this.database = this.dbHelper.getWritableDatabase();
        } catch (Throwable th) {
            this.database = null;
        }
    }

    public static NoticeDBManager getInstance() {
        if (instance == null) {
            instance = new NoticeDBManager(Application.getInstance());
        }
        return instance;
    }

    /**
     * Nothing is written when the database, card or param is null.
     */
    public void insertNotice(CardInfo cardInfo, NoticeParam noticeParam) {
        if (this.database != null && cardInfo != null && noticeParam != null) {
            try {
                SQLiteDatabase sQLiteDatabase = this.database;
                String str = "insert into notice (time, t, card, param) values (?, ?, ?, ?)";
                String[] strArr = new String[4];
                strArr[0] = String.valueOf(System.currentTimeMillis());
                strArr[1] = cardInfo.sessionId;
                strArr[2] = cardInfo.toJson(false).toString();
                strArr[3] = noticeParam.toJson().toString();
                sQLiteDatabase.execSQL(str, strArr);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * A null or empty sessionId deletes nothing.
     */
    public void deleteNotice(String sessionId) {
        if (this.database != null && !TextUtils.isEmpty(sessionId)) {
            try {
                this.database.execSQL("delete from notice where t=?", new String[]{sessionId});
            } catch (Throwable th) {
            }
        }
    }

    public void updateNotice(CardInfo cardInfo, NoticeParam noticeParam) {
        if (this.database != null && cardInfo != null && noticeParam != null) {
            try {
                SQLiteDatabase sQLiteDatabase = this.database;
                // The update matches by session id and changes nothing when no row has that t.
                // NoticeRecordRunnable therefore checks hasNotice before choosing update or
                // insert.
                String str = "update notice set time=?, card=?, param=? where t=?";
                String[] strArr = new String[4];
                strArr[0] = String.valueOf(System.currentTimeMillis());
                strArr[1] = cardInfo.toJson(false).toString();
                strArr[2] = noticeParam.toJson().toString();
                strArr[3] = cardInfo.sessionId;
                sQLiteDatabase.execSQL(str, strArr);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns true only when the query finds at least one row. A null database, a blank id or a
     * query error gives false.
     */
    public boolean hasNotice(String sessionId) {
        boolean found = true;
        boolean result = false;
        if (this.database != null && !TextUtils.isEmpty(sessionId)) {
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from notice where t=? limit 1", new String[]{sessionId});
                if (cursor.getCount() <= 0) {
                    found = false;
                }
            } catch (Throwable th) {
                // A failed query returns false, and the finally block still closes the cursor.
                return result;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            result = found;
        }
        return result;
    }

    /**
     * Returns null when the database is unavailable; otherwise returns a list ordered newest first
     * by _id, which may be empty.
     */
    public List<NoticeItem> listNotices() {
        ArrayList<NoticeItem> result = null;
        Cursor cursor = null;
        if (this.database != null) {
            result = new ArrayList<>();
            try {
                cursor = this.database.rawQuery("select * from notice order by _id desc", null);
                int tiIndex = cursor.getColumnIndexOrThrow("t");
                int cardIndex = cursor.getColumnIndexOrThrow("card");
                int paramIndex = cursor.getColumnIndexOrThrow("param");
                while (cursor.moveToNext()) {
                    String t = cursor.getString(tiIndex);
                    String card = cursor.getString(cardIndex);
                    String param = cursor.getString(paramIndex);
                    // Bad JSON in a row does not stop the loop, because NoticeItem swallows parse
                    // errors. Any other error ends the loop, and the rows read so far are
                    // returned.
                    result.add(new NoticeItem(t, card, param));
                }
            } catch (Throwable th) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
