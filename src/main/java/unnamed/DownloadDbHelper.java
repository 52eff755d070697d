package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The light-app download database: table "manager", one row per package (see SoftDbManager). */
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "u360_download.db";
    private static final int DB_VERSION = 1;

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS manager ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "softId TEXT, softName TEXT, softPackageName TEXT, "
                + "softVersionCode INTEGER, softVersionName TEXT, softSize INTEGER, "
                + "softLogo TEXT, softDownloadUrl TEXT, softDownloadStatus INTEGER, "
                + "softDownloadProgress INTEGER, time INTEGER, toInstall INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS manager");
        onCreate(db);
    }
}
