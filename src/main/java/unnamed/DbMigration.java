package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One schema step of a database. DatabaseMigrator and SPDBHelper sort their
 * steps by version and run every step newer than the stored version.
 * The base step (version 1) creates the first schema of the main database:
 * the "accesspoint" table, which the later steps alter.
 */
public class DbMigration implements Comparable<DbMigration> {

    private final int version;

    public DbMigration(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void migrate(Context context, SQLiteDatabase db) {
        if (version == 1) {
            db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " bssid TEXT NOT NULL DEFAULT ' ', ssid TEXT NOT NULL DEFAULT ' ', pwd TEXT NOT NULL DEFAULT ' ',"
                    + " security_type INTEGER NOT NULL DEFAULT '0', longitude REAL NOT NULL DEFAULT '0.0',"
                    + " latitude REAL NOT NULL DEFAULT '0.0', address TEXT NOT NULL DEFAULT ' ',"
                    + " belonging_to TEXT NOT NULL DEFAULT ' ', contact TEXT NOT NULL DEFAULT ' ',"
                    + " heartbeat_time INTEGER NOT NULL DEFAULT '0', average_speed TEXT NOT NULL DEFAULT ' ',"
                    + " test_speed TEXT NOT NULL DEFAULT ' ', is_puglic_wifi INTEGER NOT NULL DEFAULT '0',"
                    + " is_fishing_wifi INTEGER NOT NULL DEFAULT '0', is_fake_wifi INTEGER NOT NULL DEFAULT '0',"
                    + " is_dns_normal INTEGER NOT NULL DEFAULT '0', success_rate TEXT NOT NULL DEFAULT ' ',"
                    + " shared_switch INTEGER NOT NULL DEFAULT '0', update_time INTEGER NOT NULL DEFAULT '0' );");
        }
    }

    @Override
    public int compareTo(DbMigration other) {
        return version < other.version ? -1 : (version == other.version ? 0 : 1);
    }
}
