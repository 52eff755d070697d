/*
 * Reads and writes the SQLite cache table, matching on its ssid column; callers pass a bssid as
 * that key. One writable database is opened in the constructor and shared by every method. Each
 * write and each single-column query runs in its own transaction, so a step that throws before
 * setTransactionSuccessful is rolled back; queryCard runs without one. Single-column queries
 * return null when no row matches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.nb.operators.cache.DBHelper;

class CacheStore
{
    private DBHelper dbHelper;

    private SQLiteDatabase database;


    public CacheStore(Context context)
    {
        dbHelper = new DBHelper(context);
        // Opened once and held for the life of the store; it is not closed here.
        database = dbHelper.getWritableDatabase();
    }


    public void insertCard(CacheRecord card)
    {
        database.beginTransaction();
        try
        {
            // Values are positional, so the table's column order must be: a null first column,
            // then ssid, cinfo, dtime, stime, lastNotice and two more columns.
            database
                    .execSQL(
                            "INSERT INTO cache VALUES(null, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[] { card.getSsid(), card.getCinfo(),
                                    card.getDtime(), card.getStime(), card.getLastNotice(), "", "" });
            database.setTransactionSuccessful();

        }
        finally
        {
            database.endTransaction();
        }
    }


    public void deleteCard(String bssid)
    {
        database.beginTransaction();
        try
        {
            // Removes every row with that ssid; String.valueOf turns a null key into the text
            // "null".
            database.execSQL("DELETE FROM cache WHERE ssid = ?", new Object[] { String.valueOf(bssid) });
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }


    public String queryDtime(String bssid)
    {
        String dtime = null;
        database.beginTransaction();
        try
        {
            Cursor cs =
                    database.rawQuery("SELECT dtime FROM cache WHERE ssid = ?",
                            new String[] { String.valueOf(bssid) });
            // If several rows match, the value from the last row wins.
            while (cs.moveToNext())
            {
                dtime = cs.getString(0);
            }
            cs.close();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return dtime;
    }


    public String queryStime(String bssid)
    {
        String stime = null;
        database.beginTransaction();
        try
        {
            Cursor cs =
                    database.rawQuery("SELECT stime FROM cache WHERE ssid = ?",
                            new String[] { String.valueOf(bssid) });

            while (cs.moveToNext())
            {
                stime = cs.getString(0);
            }
            cs.close();

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return stime;
    }


    /**
     * Any failure is swallowed: the transaction rolls back and the caller gets no signal.
     */
    public void updateDtime(String bssid, String time)
    {
        database.beginTransaction();
        try
        {
            database.execSQL("UPDATE cache SET dtime = ? WHERE ssid = ?",
                    new Object[] { String.valueOf(time), String.valueOf(bssid) });
            database.setTransactionSuccessful();
        }
        catch (Throwable throwable)
        {

        }
        finally
        {
            database.endTransaction();
        }
    }


    public String queryCinfo(String bssid)
    {
        String cinfo = null;
        database.beginTransaction();
        try
        {
            // Errors here are swallowed too, so the caller sees null exactly as for a missing row.
            Cursor cs =
                    database.rawQuery("SELECT cinfo FROM cache WHERE ssid = ?",
                            new String[] { String.valueOf(bssid) });

            while (cs.moveToNext())
            {
                cinfo = cs.getString(0);
            }
            cs.close();

            database.setTransactionSuccessful();
        }
        catch (Throwable e)
        {

        }
        finally
        {
            database.endTransaction();
        }
        return cinfo;
    }


    public CacheRecord queryCard(String bssid)
    {

        CacheRecord cardInfo = null;
        Cursor cursor = null;
        try
        {
            // The limit of 1 means only the first matching row is read, with no transaction.
            cursor =
                    database.rawQuery("SELECT * FROM cache WHERE ssid=? limit 1",
                            new String[] { bssid });
            if (cursor.getCount() <= 0)
            {
                return cardInfo;
            }

            // A missing column throws here; the catch below turns that into a null result.
            final int ssidIndex = cursor.getColumnIndexOrThrow("ssid");
            final int stimeIndex = cursor.getColumnIndexOrThrow("stime");
            final int dtimeIndex = cursor.getColumnIndexOrThrow("dtime");
            final int cinfoIndex = cursor.getColumnIndexOrThrow("cinfo");
            final int lastNoticeIndex = cursor.getColumnIndexOrThrow("last_notice");

            if (cursor.moveToNext())
            {
                cardInfo = new CacheRecord();
                cardInfo.setSsid(cursor.getString(ssidIndex));
                cardInfo.setDtime(cursor.getString(dtimeIndex));
                cardInfo.setStime(cursor.getString(stimeIndex));
                cardInfo.setCinfo(cursor.getString(cinfoIndex));
                cardInfo.setLastNotice(cursor.getString(lastNoticeIndex));
            }

        }
        catch (Exception e)
        {
            cardInfo = null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return cardInfo;
    }


    public void updateLastNotice(String bssid, String lastNotice)
    {
        database.beginTransaction();
        try
        {
            // Updates every row with that ssid; failures roll back and propagate to the caller.
            database
                    .execSQL(
                            "UPDATE cache SET last_notice=? WHERE ssid=?",
                            new String[] { lastNotice, bssid });
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
}
