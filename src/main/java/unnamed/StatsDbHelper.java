/*
 * Opens statistics.db at version 1 and creates the statistics table on first use; onUpgrade does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDbHelper extends SQLiteOpenHelper
{
  public StatsDbHelper(Context paramContext)
  {
    super(paramContext, "statistics.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // Column order matters: insertEvent fills columns positionally after _id and queryEvents reads
    // them by index 0 to 8.
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS statistics ( _id INTEGER PRIMARY KEY AUTOINCREMENT, src TEXT, tid TEXT, qid TEXT, key TEXT, result TEXT, stime TEXT, etime TEXT, param TEXT  );");
  }

  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
  }
}
