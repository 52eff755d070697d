package com.qihoo.freewifi.nb.operators.md;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the operator "md" records (table "md", read and written by MdStore):
 * ssid, session key t, start time, md value, type and the alarm/handled times.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "nb_md.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS md ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ssid TEXT, "
                + "t TEXT, "
                + "stime TEXT, "
                + "md TEXT, "
                + "type TEXT, "
                + "amtime TEXT, "
                + "hdltime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS md");
        onCreate(db);
    }
}
