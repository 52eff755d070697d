/*
 * Stores download records in the manager table, keyed by package name, and maps rows to
 * DownloadInfo2 objects. One shared instance wraps a static helper that init must create before
 * any other call. Every public method is synchronized on the instance: it opens the database, runs
 * its query or statement and closes the database. Writes run inside transactions, and string
 * values are escaped with quote before being placed into SQL text. Reads that order rows use the
 * time column, oldest first; saveOrUpdate sets that column when it inserts.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SoftDbManager {
	/**
	 * Must be set by init before any query or write, since every method opens the database through
	 * it.
	 */
	private static DownloadDbHelper dbHelper;
	private static SoftDbManager instance;
	/**
	 * Creates the single instance lazily. Synchronizing on the class keeps two threads from each
	 * creating one.
	 */
	public static synchronized SoftDbManager getInstance() {
		if (instance == null) {
			instance = new SoftDbManager();
		}
		return instance;
	}

	/**
	 * Runs one statement in its own transaction. endTransaction sits in finally, so a failing
	 * statement is rolled back before the exception propagates.
	 */
	private synchronized void execute(String sql){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
		db.close();
	}

	// 转义为 SQL 字符串常量
	private static String quote(Object value){
		// String.valueOf turns null into the text null, which is then quoted like any string, so
		// null is stored as the literal 'null' rather than SQL NULL. Single quotes are doubled, so
		// O'Brien becomes 'O''Brien'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Returns the oldest row with the given status, or null when none match. status is an int, so
	 * it is appended without quoting.
	 */
	public synchronized DownloadInfo2 findByDownloadStatus(int status){
		DownloadInfo2 result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "  + "manager" 
				+ " where " + "softDownloadStatus" + " = " + status 
				+ " order by " + "time" + " ASC", null);
		if(cursor != null){
			if(cursor.moveToNext()){
				result  = new DownloadInfo2();
				result.setSoftId(cursor.getString(cursor.getColumnIndex("softId")));
				result.setSoftName(cursor.getString(cursor.getColumnIndex("softName")));
				result.setPackageName(cursor.getString(cursor.getColumnIndex("softPackageName")));
				result.setVersionCode((long) cursor.getInt(cursor.getColumnIndex("softVersionCode")));
				result.setVersionName(cursor.getString(cursor.getColumnIndex("softVersionName")));
				result.setSize(cursor.getLong(cursor.getColumnIndex("softSize")));
				result.setLogo(cursor.getString(cursor.getColumnIndex("softLogo")));
				result.setDownloadUrl(cursor.getString(cursor.getColumnIndex("softDownloadUrl")));
				result.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("softDownloadStatus")));
				result.setDownloadProgress(cursor.getInt(cursor.getColumnIndex("softDownloadProgress")));
				result.setToInstall(cursor.getInt(cursor.getColumnIndex("toInstall")));
			}
			cursor.close();
		}
		db.close();
		return result;
	}
	
	/**
	 * Visits every matching row and keeps the last, so with several rows for one package the
	 * result is the last one the cursor returns. Returns null when none match.
	 */
	public synchronized DownloadInfo2 findByPackageName(String packageName){
		DownloadInfo2 result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "  + "manager" + " where " + "softPackageName" 
				+ " = " + quote(packageName), null);
		if(cursor != null){
			while(cursor.moveToNext()){
				result  = new DownloadInfo2();
				result.setSoftId(cursor.getString(cursor.getColumnIndex("softId")));
				result.setSoftName(cursor.getString(cursor.getColumnIndex("softName")));
				result.setPackageName(cursor.getString(cursor.getColumnIndex("softPackageName")));
				result.setVersionCode((long) cursor.getInt(cursor.getColumnIndex("softVersionCode")));
				result.setVersionName(cursor.getString(cursor.getColumnIndex("softVersionName")));
				result.setSize(cursor.getLong(cursor.getColumnIndex("softSize")));
				result.setLogo(cursor.getString(cursor.getColumnIndex("softLogo")));
				result.setDownloadUrl(cursor.getString(cursor.getColumnIndex("softDownloadUrl")));
				result.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("softDownloadStatus")));
				result.setDownloadProgress(cursor.getInt(cursor.getColumnIndex("softDownloadProgress")));
				result.setToInstall(cursor.getInt(cursor.getColumnIndex("toInstall")));
			}
			cursor.close();
		}
		db.close();
		return result;
	}
	
	/**
	 * Creates the helper only once; later calls with another context keep the first helper.
	 */
	public synchronized void init(Context context){
		if(dbHelper == null){
			dbHelper = new DownloadDbHelper(context);
		}
	}
	
	/**
	 * Sets status and progress on every row for the package. No row is created when none exists.
	 */
	public synchronized void updateDownloadState(String packageName, int downloadstatus, int progress){
		String sql = "update " + "manager" + " set " + "softDownloadStatus" + " = " + downloadstatus 
				+ ", " + "softDownloadProgress" + " = " + progress + " where " + "softPackageName" 
				+ " = " + quote(packageName); 
		execute(sql);
	}
	
	/**
	 * Inserts a new record or keeps the existing one, and returns true only when it inserted. An
	 * existing row with the same version name and a size that isSameSize accepts is kept, and a
	 * status of 5 on it is reset to 1. Otherwise the old row is deleted and a fresh row inserted
	 * in one transaction. Example: a stored row with version 1.0 and status 5, met by info with
	 * 1.0 and the same size, becomes status 1 and the call returns false.
	 */
	public synchronized boolean saveOrUpdate(DownloadInfo2 info){
		boolean result = false;
		StringBuilder sqlInsert = null;
		StringBuilder sqlDelete = null;
		int done = 0;
		String softPackageName = info.getPackageName();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + "manager" + " where " + "softPackageName" + " = " + quote(softPackageName), null);
		if(cursor.moveToNext()){
			long status = cursor.getInt(cursor.getColumnIndex("softDownloadStatus"));
			long langSize = cursor.getLong(cursor.getColumnIndex("softSize"));
			String oldVersionName = cursor.getString(cursor.getColumnIndex("softVersionName"));
			if(oldVersionName.equals(info.getVersionName()) && info.isSameSize(langSize)){  //版本号和文件大小无变化
				done = 1;
				// Only status 5 is rewritten. Any other status on an unchanged row leaves the
				// table untouched.
				if(status == 5L){
					sqlInsert = new StringBuilder();
					sqlInsert.append("update ").append("manager").append(" set ");
					sqlInsert.append("softDownloadStatus").append(" = ").append(1).append(" where ");
					sqlInsert.append("softPackageName").append(" = ").append(quote(info.getPackageName()));
				}
			}else{ //版本号或文件大小发生了变化
				sqlDelete = new StringBuilder();
				sqlDelete.append("delete from ").append("manager").append(" where ").append("softPackageName").append(" = ").append(quote(info.getPackageName()));
			}
		}
		cursor.close();

		// Reached with done 0 both when no row existed and when the old row is being replaced. The
		// new row's time is the current clock, which puts it last in time-ordered reads.
		if(done == 0){
			sqlInsert = new StringBuilder();
			sqlInsert.append("insert into ").append("manager").append(" (");
			sqlInsert.append("softId").append(", ").append("softName").append(", ");
			sqlInsert.append("softPackageName").append(", ").append("softVersionCode").append(", ");
			sqlInsert.append("softVersionName").append(", ").append("softSize").append(", ");
			sqlInsert.append("softLogo").append(", ").append("softDownloadUrl").append(", ");
			sqlInsert.append("softDownloadStatus").append(", ").append("softDownloadProgress").append(", ");
			sqlInsert.append("time").append(", ").append("toInstall");
			sqlInsert.append(") values (");
			sqlInsert.append(quote(info.getSoftId())).append(", ");
			sqlInsert.append(quote(info.getSoftName())).append(", ");
			sqlInsert.append(quote(info.getPackageName())).append(", ");
			sqlInsert.append(info.getVersionCode()).append(", ");
			sqlInsert.append(quote(info.getVersionName())).append(", ");
			sqlInsert.append(info.getSize()).append(", ");
			sqlInsert.append(quote(info.getLogo())).append(", ");
			sqlInsert.append(quote(info.getDownloadUrl())).append(", ");
			sqlInsert.append(info.getDownloadStatus()).append(", ");
			sqlInsert.append(info.getDownloadProgress()).append(", ").append(System.currentTimeMillis()).append(", ").append(info.getToInstall());
			sqlInsert.append(")");
		}
		// The delete runs before the insert, so a replaced package ends with a single new row, and
		// both statements share one transaction.
		if(sqlDelete != null || sqlInsert != null){
			db.beginTransaction();
			try{
				if(sqlDelete != null){
					db.execSQL(sqlDelete.toString());
				}
				if(sqlInsert != null){
					db.execSQL(sqlInsert.toString());
				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
		}
		db.close();
		result = done == 0;
		return result;
	}
	
	
	/**
	 * Returns every row, oldest first, as a raw list of DownloadInfo2. An empty table yields an
	 * empty list.
	 */
	public synchronized ArrayList getAll(){
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("manager").append(" order by ").append("time").append(" ASC");
		ArrayList list = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql.toString(), null);
		if(cursor != null){
			while(cursor.moveToNext()){
				DownloadInfo2 info  = new DownloadInfo2();
				info.setSoftId(cursor.getString(cursor.getColumnIndex("softId")));
				info.setSoftName(cursor.getString(cursor.getColumnIndex("softName")));
				info.setPackageName(cursor.getString(cursor.getColumnIndex("softPackageName")));
				info.setVersionCode((long) cursor.getInt(cursor.getColumnIndex("softVersionCode")));
				info.setVersionName(cursor.getString(cursor.getColumnIndex("softVersionName")));
				info.setSize(cursor.getLong(cursor.getColumnIndex("softSize")));
				info.setLogo(cursor.getString(cursor.getColumnIndex("softLogo")));
				info.setDownloadUrl(cursor.getString(cursor.getColumnIndex("softDownloadUrl")));
				info.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("softDownloadStatus")));
				info.setDownloadProgress(cursor.getInt(cursor.getColumnIndex("softDownloadProgress")));
				info.setToInstall(cursor.getInt(cursor.getColumnIndex("toInstall")));
				list.add(info);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * Removes every row for the package through execute. A name with no rows changes nothing.
	 */
	public synchronized void deleteByPackageName(String softPackageName){
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append("manager").append(" where ").append("softPackageName").append(" = ").append(quote(softPackageName));
		execute(sql.toString());
	}
}
