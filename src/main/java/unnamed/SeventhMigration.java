package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Version 7 of the main database: the tables the app reads and writes that no
 * earlier step creates, the Wi-Fi blacklist (BlackListProvider) and the
 * search history (HistoryQuery); and the message columns url and icon that
 * WifiMessageManager stores with each message (ContentValuesBuilder).
 */
public class SeventhMigration extends DbMigration {

    public SeventhMigration() {
        super(7);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS blacklist ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT NOT NULL DEFAULT ' ', time INTEGER NOT NULL DEFAULT '0'  );");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history ( _id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL DEFAULT ' ', count INTEGER NOT NULL DEFAULT '0', ctime INTEGER NOT NULL DEFAULT '0'  );");
        db.execSQL("ALTER TABLE message Add url TEXT DEFAULT NULL;");
        db.execSQL("ALTER TABLE message Add icon TEXT DEFAULT NULL;");
    }
}
