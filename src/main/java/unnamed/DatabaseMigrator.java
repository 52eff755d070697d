/*
 * Applies schema migrations on upgrade. Each DbMigration carries a version, and those newer than
 * the installed version run in sorted order. The create, open and downgrade hooks do nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

public class DatabaseMigrator {

    private static final String TAG = DatabaseMigrator.class.getSimpleName();
    /**
     * The order written here does not matter, because onUpgrade sorts the array by DbMigration's
     * own ordering before running it.
     */
    private final DbMigration[] migrations = new DbMigration[]{new DbMigration(1), new FailInfoMigration(), new SharedByMeMigration(), new PasswordMigration(), new UsetimeMigration(), new MessageMigration(), new SeventhMigration()};

    public void onCreate(Context context, SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        DbMigration[] sorted = this.migrations;
        Arrays.sort(sorted);

        // runs every migration newer than the old version, in sorted order
        for (DbMigration migration : sorted) {
            // Example: upgrading from version 3 skips migrations for versions 1 to 3 and runs
            // every later one.
            if (oldVersion < migration.getVersion()) {
                migration.migrate(context, db);
            }
        }

    }

    public void onOpen(Context context, SQLiteDatabase db) {
    }

    public void onDowngrade(Context context, SQLiteDatabase db) {
    }
}
