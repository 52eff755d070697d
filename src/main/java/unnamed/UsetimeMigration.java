/*
 * Migration step numbered 5 that creates the usetime table holding a qid with its duration and
 * sync time, ignoring any error thrown by the CREATE statement.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UsetimeMigration extends DbMigration
{
  public UsetimeMigration()
  {
    super(5);
  }

  @Override
  public void migrate(Context paramContext, SQLiteDatabase paramSQLiteDatabase)
  {
    try
    {
      paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS usetime ( _id INTEGER PRIMARY KEY AUTOINCREMENT, qid TEXT NOT NULL DEFAULT ' ', duration INTEGER NOT NULL DEFAULT '0', synctime INTEGER NOT NULL DEFAULT '0'  );");
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
