package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Version 2 of the shared preference database (sharedpref.db): makes sure the "sharedpref" table exists. */
public class SharedPrefUpgrade extends DbMigration {

    public SharedPrefUpgrade() {
        super(2);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sharedpref ( key VARCHAR(255) NOT NULL DEFAULT '', value TEXT DEFAULT '' )");
    }
}
