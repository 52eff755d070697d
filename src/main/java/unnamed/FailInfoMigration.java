/*
 * Migration step numbered 2 that creates the failinfo table, already including a password column,
 * and adds a connect_times column to accesspoint.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class FailInfoMigration extends DbMigration
{
  public FailInfoMigration()
  {
    super(2);
  }

  @Override
  public void migrate(Context paramContext, SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS failinfo ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT NOT NULL DEFAULT ' ', bssid TEXT NOT NULL DEFAULT ' ', longitude REAL NOT NULL DEFAULT '0.0', latitude REAL NOT NULL DEFAULT '0.0', connect_time INTEGER NOT NULL DEFAULT '0', connect_speed TEXT NOT NULL DEFAULT ' ', fail_info TEXT NOT NULL DEFAULT ' ', password TEXT NOT NULL DEFAULT ' '  );");
    // Not wrapped in a try, so if accesspoint already has connect_times the ALTER throws out of
    // migrate.
    paramSQLiteDatabase.execSQL("ALTER TABLE accesspoint Add connect_times INTEGER NOT NULL DEFAULT '0';");
  }
}
