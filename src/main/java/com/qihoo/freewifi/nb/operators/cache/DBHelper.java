package com.qihoo.freewifi.nb.operators.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the operator-card cache (table "cache", read and written by CacheStore):
 * one row per ssid with the card info, the start/deadline times and the last notice.
 * The two trailing columns are spare text columns written as "".
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "nb_cache.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cache ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ssid TEXT, "
                + "cinfo TEXT, "
                + "dtime TEXT, "
                + "stime TEXT, "
                + "last_notice TEXT, "
                + "ext1 TEXT, "
                + "ext2 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }
}
