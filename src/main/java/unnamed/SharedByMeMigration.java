/*
 * Migration step numbered 3 that adds a shared_by_me integer column, default 0, to accesspoint;
 * the ALTER is unguarded, so an existing column makes it throw.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SharedByMeMigration extends DbMigration
{
  public SharedByMeMigration()
  {
    super(3);
  }

  @Override
  public void migrate(Context paramContext, SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("ALTER TABLE accesspoint Add shared_by_me INTEGER NOT NULL DEFAULT '0';");
  }
}
