package com.evtatix.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtatix.entity.EventBean;

import java.io.File;

/**
 * The wifiin SDK's own store (WifiInConstants.DatabasePathFormat,
 * ".../databases/wifiinqihuo.db"): string settings, and events waiting to be reported.
 */
public class PrefStore {

    private static final String DB_NAME = "wifiinqihuo.db";

    private final Context context;
    private final String path;

    public PrefStore(Context context, String dbPath) {
        this.context = context;
        // the file that the path names, in this app's database folder (where the path points on a device)
        this.path = context.getDatabasePath(dbPath == null ? DB_NAME : new File(dbPath).getName()).getPath();
    }

    private SQLiteDatabase open() {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS prefs (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mac TEXT, token TEXT, name TEXT, time TEXT, desc TEXT)");
        return db;
    }

    /** The stored value, or "" when there is none. */
    public synchronized String getString(String key) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = open();
            c = db.rawQuery("SELECT value FROM prefs WHERE key = ?", new String[]{key});
            if (c.moveToFirst()) {
                String value = c.getString(0);
                return value == null ? "" : value;
            }
            return "";
        } catch (Exception e) {
            return "";
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized boolean putString(String key, String value) {
        SQLiteDatabase db = null;
        try {
            db = open();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            return db.replace("prefs", null, values) != -1;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Keeps an event (with the device MAC and user token) until it is reported. */
    public synchronized boolean saveEvent(String mac, String token, EventBean event, Context ctx) {
        if (event == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = open();
            ContentValues values = new ContentValues();
            values.put("mac", mac);
            values.put("token", token);
            values.put("name", event.getName());
            values.put("time", event.getTime());
            values.put("desc", WifiinJsonUtils.paramMapToJsonString(event.getDesc()));
            return db.insert("events", null, values) != -1;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
