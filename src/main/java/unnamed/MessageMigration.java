/*
 * Migration step numbered 6 that creates the message table and makes sure it has a qid column.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MessageMigration extends DbMigration
{
  public MessageMigration()
  {
    super(6);
  }

  @Override
  public void migrate(Context paramContext, SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message ( _id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT NOT NULL DEFAULT '0', mtype TEXT NOT NULL DEFAULT '0', title TEXT NOT NULL DEFAULT ' ', description TEXT NOT NULL DEFAULT ' ', content TEXT NOT NULL DEFAULT ' ', detail_html TEXT NOT NULL DEFAULT ' ', readed INTEGER NOT NULL DEFAULT '0', createtime TEXT NOT NULL DEFAULT ' ', qid TEXT DEFAULT NULL  );");
    // On a table just created with qid the ALTER fails and the error is ignored; on an older
    // message table without qid it adds the column.
    try
    {
      paramSQLiteDatabase.execSQL("ALTER TABLE message Add qid TEXT DEFAULT NULL;");
    }
    catch (Exception localException)
    {
    }
  }
}
