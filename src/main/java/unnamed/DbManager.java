/*
 * Shares one writable connection to the statistics database between callers by reference counting:
 * the first openDatabase opens it through StatsDbHelper and the matching last closeDatabase closes
 * it. Each open must be paired with one close.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DbManager
{

    private static DbManager instance;
    /**
     * Static and built from the context of the first getInstance call; later contexts are ignored.
     */
    private static StatsDbHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger refCount;

    public DbManager()
    {
        refCount = new AtomicInteger();
    }

    /**
     * 取得DbManager的单例实现
     */
    public static synchronized DbManager getInstance(Context context)
    {
        if (instance == null)
        {
            if (instance == null)
            {
                instance = new DbManager();
                helper = new StatsDbHelper(context);
            }
        }
        return instance;
    }

    /**
     * 打开数据库
     *
     * @return 可操作的数据库实例
     */
    public synchronized SQLiteDatabase openDatabase()
    {
        // Only the 0-to-1 transition opens the database and later opens reuse it; null is returned
        // if opening throws.
        if (refCount.incrementAndGet() == 1)
        {
            // Opening new database
            try
            {
                database = helper.getWritableDatabase();
            } catch (Throwable e)
            {
                database = null;
            }
        }
        return database;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase()
    {
        if (refCount.decrementAndGet() == 0)
        {
            // Closing database
            database.close();
        }

    }
}
