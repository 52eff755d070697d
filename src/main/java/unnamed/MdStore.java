/*
 * Stores md records in a SQLite table through a lazily created singleton. The constructor opens a
 * writable database; if that fails, every insert, update and clear does nothing and findLatest
 * returns null. Rows are keyed by the t column and inserted with all fields as strings. The mark
 * methods stamp a time and a type code onto every row with a key, and findLatest reads back the
 * newest row for it. Errors inside each call are swallowed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.nb.operators.md.DBHelper;

// md 表的读写
public class MdStore {

    /**
     * Created on the first getInstance call, using the application instance as context.
     */
    private static MdStore instance;

    private DBHelper helper;
    private SQLiteDatabase database;

    public static MdStore getInstance() {
        if (instance == null) {
            instance = new MdStore(Application.getInstance());
        }
        return instance;
    }

    public MdStore(Context ctx) {
        helper = new DBHelper(ctx);
        try {
            // Opening may fail, so the failure is caught once here and the null database then
            // guards each later call.
            database = helper.getWritableDatabase();
        } catch (Throwable t) { // 数据库不可用
            database = null;
        }
    }

    public void insert(MdRecord item) {
        if (database != null) {
            try {
                final String sql = "insert into md (ssid, t, stime, md, type, amtime, hdltime) values (?, ?, ?, ?, ?, ?, ?)";
                // Numeric fields go in through String.valueOf and come back through
                // CommonUtil.parseInt in findLatest.
                database.execSQL(sql, new String[]{item.ssid, item.key, String.valueOf(item.startTime), String.valueOf(item.md), String.valueOf(item.type), String.valueOf(item.amTime), String.valueOf(item.hdlTime)});
            } catch (Throwable t) {
            }
        }
    }

    public void markAmTime(String key, String amTime) {
        if (database != null) {
            try {
                final String sql = "update md set type=?, amtime=? where t=?";
                // Updates every row whose t equals the key, not only the newest, and sets type to
                // 100.
                database.execSQL(sql, new String[]{String.valueOf(100), amTime, key});
            } catch (Throwable t) {
            }
        }
    }

    public void markHdlTime(String key, String hdlTime) {
        if (database != null) {
            try {
                final String sql = "update md set type=?, hdltime=? where t=?";
                // Works like markAmTime but sets type to 101 and fills hdltime.
                database.execSQL(sql, new String[]{String.valueOf(101), hdlTime, key});
            } catch (Throwable t) {
            }
        }
    }

    public MdRecord findLatest(String key) {
        MdRecord md = null;
        if (database != null) {
            Cursor c = null;
            try {
                // The highest _id is the most recently inserted row, so the loop below fills md at
                // most once; with no match md stays null.
                c = database.rawQuery("select * from md where t=? order by _id desc limit 1", new String[]{key});
                int idxSsid = c.getColumnIndexOrThrow("ssid");
                int idxKey = c.getColumnIndexOrThrow("t");
                int idxStartTime = c.getColumnIndexOrThrow("stime");
                int idxAmTime = c.getColumnIndexOrThrow("amtime");
                int idxHdlTime = c.getColumnIndexOrThrow("hdltime");
                int idxType = c.getColumnIndexOrThrow("type");
                int idxMd = c.getColumnIndexOrThrow("md");
                while (c.moveToNext()) {
                    md = new MdRecord();
                    md.ssid = c.getString(idxSsid);
                    md.key = c.getString(idxKey);
                    md.startTime = CommonUtil.parseInt(c.getString(idxStartTime));
                    md.md = CommonUtil.parseInt(c.getString(idxMd));
                    md.type = CommonUtil.parseInt(c.getString(idxType));
                    md.amTime = CommonUtil.parseInt(c.getString(idxAmTime));
                    md.hdlTime = CommonUtil.parseInt(c.getString(idxHdlTime));
                }
            } catch (Throwable t) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return md;
    }

    public void clear() {
        if (database != null) {
            try {
                // Deletes every row for every key.
                database.execSQL("delete from md");
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
