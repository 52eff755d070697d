/*
 * Persists statistics events in the statistics table and gates them by the trace preference.
 * insertEvent writes a CollectItem only when its src is listed in that preference, queryEvents
 * reads back the newest rows for a list of srcs, clearEvents and deleteEventsUpTo remove rows, and
 * generateId makes the ids used as event tids. The database methods are synchronized on the class
 * and borrow the shared connection from DbManager, pairing openDatabase with closeDatabase on
 * success. SQLite errors are logged and swallowed, so callers see no exception from them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.Settings;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;

public class StatsStore
{
  /**
   * Silently drops the item when the context or item is null or tracing is off for its src; the
   * leading null value lets the AUTOINCREMENT key be assigned.
   */
  public static synchronized void insertEvent(Context paramContext, CollectItem paramCollectItem)
  {
    if ((paramCollectItem != null) && (paramContext != null) && (isTraceEnabled(paramContext, paramCollectItem.getSrc())))
    {
      try
      {
        DbManager localDbManager = DbManager.getInstance(paramContext);
        SQLiteDatabase localSQLiteDatabase = localDbManager.openDatabase();
        if (localSQLiteDatabase != null)
        {
          // Eight values in the column order of the statistics table after _id: src, tid, qid,
          // key, result, stime, etime, param.
          Object[] arrayOfObject = new Object[8];
          arrayOfObject[0] = paramCollectItem.getSrc();
          arrayOfObject[1] = paramCollectItem.getTid();
          arrayOfObject[2] = paramCollectItem.getQid();
          arrayOfObject[3] = paramCollectItem.getKey();
          arrayOfObject[4] = paramCollectItem.getResult();
          arrayOfObject[5] = paramCollectItem.getStime();
          arrayOfObject[6] = paramCollectItem.getEtime();
          arrayOfObject[7] = paramCollectItem.getParam();
          localSQLiteDatabase.execSQL("INSERT INTO statistics VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOfObject);
          localDbManager.closeDatabase();
          CallerLog.debug("Collect", "add key : " + paramCollectItem.getKey() + " src : " + paramCollectItem.getSrc());
        }
      }
      catch (SQLiteException localSQLiteException)
      {
        if (localSQLiteException != null)
          CallerLog.debug("Collect", localSQLiteException.getMessage());
      }
    }
  }

  /**
   * Deletes every row regardless of src; UploadManager calls it when tracing is switched off with
   * "0".
   */
  public static synchronized void clearEvents(Context paramContext)
  {
    if (paramContext != null)
    {
      try
      {
        DbManager localDbManager = DbManager.getInstance(paramContext);
        SQLiteDatabase localSQLiteDatabase = localDbManager.openDatabase();
        if (localSQLiteDatabase != null)
        {
          localSQLiteDatabase.execSQL("DELETE FROM statistics");
          localDbManager.closeDatabase();
        }
      }
      catch (SQLiteException localSQLiteException)
      {
        if (localSQLiteException != null)
          CallerLog.debug("Collect", localSQLiteException.getMessage());
      }
    }
  }

  /**
   * Removes every row whose _id is at or below paramInt, whatever its src; a negative id or null
   * context does nothing. Example: paramInt 120 deletes rows 1 to 120 and keeps 121 onward.
   */
  public static synchronized void deleteEventsUpTo(Context paramContext, int paramInt)
  {
    if ((paramContext != null) && (paramInt >= 0))
    {
      CallerLog.debug("Collect", "delete id: " + paramInt);
      SQLiteDatabase localSQLiteDatabase = null;
      try
      {
        DbManager localDbManager = DbManager.getInstance(paramContext);
        localSQLiteDatabase = localDbManager.openDatabase();
        if (localSQLiteDatabase != null)
        {
          String[] arrayOfString = new String[1];
          arrayOfString[0] = String.valueOf(paramInt);
          localSQLiteDatabase.execSQL("delete from statistics where _id<=?", arrayOfString);
          localDbManager.closeDatabase();
        }
        return;
      }
      catch (SQLiteException localSQLiteException)
      {
        if (localSQLiteException != null)
          CallerLog.debug("Collect", localSQLiteException.getMessage());
      }
    }
  }

  /**
   * Returns null for a null src list or context, and otherwise a list that stays empty if the
   * database cannot be opened or the query fails.
   */
  public static synchronized ArrayList<CollectItem> queryEvents(Context paramContext, String paramString, int paramInt)
  {
    ArrayList<CollectItem> localArrayList;
    if ((paramString != null) && (paramContext != null))
    {
      localArrayList = new ArrayList<CollectItem>();
      try
      {
        DbManager localDbManager = DbManager.getInstance(paramContext);
        SQLiteDatabase localSQLiteDatabase = localDbManager.openDatabase();
        if (localSQLiteDatabase != null)
        {
          // Each non-empty trimmed src becomes one placeholder and one bound argument; for " 2,
          // ,4" the clause becomes in (?,?) with arguments 2 and 4.
          String[] arrayOfSrc = paramString.split(",");
          ArrayList<String> localSrcArgs = new ArrayList<String>();
          StringBuilder localPlaceholders = new StringBuilder();
          for (int j = 0; j < arrayOfSrc.length; j++)
          {
            String strSrc = arrayOfSrc[j].trim();
            if (strSrc.length() == 0)
              continue;
            if (localPlaceholders.length() > 0)
              localPlaceholders.append(",");
            localPlaceholders.append("?");
            localSrcArgs.add(strSrc);
          }
          Object[] arrayOfObject = new Object[2];
          arrayOfObject[0] = localPlaceholders.toString();
          arrayOfObject[1] = Integer.valueOf(paramInt);
          // Newest first by _id, at most paramInt rows; only the placeholder string and the limit
          // are formatted into the SQL, while src values stay bound.
          Cursor localCursor = localSQLiteDatabase.rawQuery(String.format("select * from statistics where src in (%s) order by _id desc limit 0,%d", arrayOfObject), localSrcArgs.toArray(new String[localSrcArgs.size()]));
          while ((localCursor != null) && (localCursor.moveToNext()))
          {
            // Columns are read by position, matching the order of the CREATE TABLE in
            // StatsDbHelper.
            int i = localCursor.getInt(0);
            String str1 = localCursor.getString(1);
            String str2 = localCursor.getString(2);
            String str3 = localCursor.getString(3);
            String str4 = localCursor.getString(4);
            String str5 = localCursor.getString(5);
            String str6 = localCursor.getString(6);
            String str7 = localCursor.getString(7);
            String str8 = localCursor.getString(8);
            localArrayList.add(new CollectItem(i, str1, str2, str3, str4, str5, str6, str7, str8));
          }
          if (localCursor != null)
            localCursor.close();
          localDbManager.closeDatabase();
        }
      }
      catch (Throwable localThrowable)
      {
        if (localThrowable != null)
          CallerLog.debug("Collect", localThrowable.getMessage());
      }
    }
    else
    {
      localArrayList = null;
    }
    return localArrayList;
  }

  /**
   * Hashes android_id, the device id and the current millisecond time with MD5, so two calls on
   * one device within the same millisecond give the same id. A null context falls back to the
   * Application instance.
   */
  public static String generateId(Context paramContext)
  {
    String str1;
    if (paramContext == null)
      str1 = Settings.System.getString(Application.getInstance().getContentResolver(), "android_id");
    else
      str1 = Settings.System.getString(paramContext.getContentResolver(), "android_id");
    String str2 = DeviceIdUtil.getDeviceId();
    String str3 = "" + System.currentTimeMillis();
    String str4 = Md5Util4.md5OfString(str1 + str2 + str3);
    CallerLog.debug("Collect", "generateId : " + str4);
    return str4;
  }

  /**
   * The trace preference is a comma-separated list of enabled srcs, compared without trimming; "0"
   * or empty disables all. Example: trace "2,4" enables AP events (src 2) and UI events (src 4),
   * while "4" alone makes insertEvent drop src 2 items.
   */
  private static boolean isTraceEnabled(Context paramContext, String paramString)
  {
    boolean bool = false;
    if (paramContext != null)
    {
      String str1 = PreferenceUtils.getString(paramContext, "trace", "");
      if ((str1 == null) || ((!str1.equals("0")) && (!str1.equals(""))))
      {
        String[] arrayOfString = str1.split(",");
        int j = arrayOfString.length;
        for (int k = 0; k < j; k++)
        {
          String str3 = arrayOfString[k];
          if ((str3 != null) && (str3.equals(paramString)))
            bool = true;
        }
      }
      String str2 = "can collect : " + bool;
      CallerLog.debug("Collect", str2);
    }
    return bool;
  }

  /**
   * Stores the value read by isTraceEnabled and UploadManager.upload; "0" also makes the next
   * upload clear the table.
   */
  public static void setTrace(Context paramContext, String paramString)
  {
    if (paramContext != null)
    {
      String str = "trace : " + paramString;
      CallerLog.debug("Collect", str);
      PreferenceUtils.putString(paramContext, "trace", paramString);
    }
  }
}
