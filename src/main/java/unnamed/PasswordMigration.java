/*
 * Migration step numbered 4 that adds a password column to failinfo, ignoring any failure, such as
 * the column already existing when FailInfoMigration created the table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PasswordMigration extends DbMigration
{
  public PasswordMigration()
  {
    super(4);
  }

  @Override
  public void migrate(Context paramContext, SQLiteDatabase paramSQLiteDatabase)
  {
    try
    {
      paramSQLiteDatabase.execSQL("ALTER TABLE failinfo Add password TEXT NOT NULL DEFAULT ' ';");
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
