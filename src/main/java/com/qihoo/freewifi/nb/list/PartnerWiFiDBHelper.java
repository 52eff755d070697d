/*
 * Caches partner hotspot records in a local SQLite table keyed by a unique mac, plus an in-memory
 * set of recent macs so that rows already stored are skipped. One shared instance on the
 * application context and one static writable connection serve every call. insertPartnerWiFis
 * loads the mac set on first use, which also purges rows older than seven days, then inserts only
 * new records in one transaction and adds them to the set only after a commit. queryByMac reads a
 * row back, and isPartnerWifi uses it to match a mac against a security type.
 */
package com.qihoo.freewifi.nb.list;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.WifiRecord;

/**
 * 合作伙伴热点缓存
 */
public class PartnerWiFiDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "partner_wifi.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000, which fits in int
	 * arithmetic.
	 */
	private static final long CACHE_EXPIRED_INTERVAL = 7 * 24 * 3600 * 1000;
	/**
	 * Serializes the batch insert together with the cache update that follows it.
	 */
	private static Object cacheLock = new Object();

	/**
	 * Null means the set is not loaded yet or failed to load; inserts then skip filtering.
	 */
	private static HashSet<String> macCache = null;
	private static SQLiteDatabase database;
	private static PartnerWiFiDBHelper instance;

	public static PartnerWiFiDBHelper getInstance() {
		if (instance == null) {
			instance = new PartnerWiFiDBHelper(Application.getInstance());
		}
		return instance;
	}

	public PartnerWiFiDBHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public PartnerWiFiDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because mac is UNIQUE, inserting a mac that is already stored raises a constraint error.
		db.execSQL("create table if not exists cache (_id integer primary key autoincrement,"
				+ " partner_id integer,"
				+ " mac varchar(255) UNIQUE,"
				+ " ssid varchar(255),"
				+ " security_type integer,"
				+ " update_time varchar(20),"
				+ " ext1 text,"
				+ " ext2 text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// a WifiRecord(level, priority, ssid, bssid) holds (partner id, security type, mac, ssid)
	public void insertPartnerWiFis(List<WifiRecord> wifis) {
		if (wifis == null || wifis.size() == 0) {
			return;
		}

		if (PartnerWiFiDBHelper.macCache == null) {
			this.loadMacCache();
		}
		List<WifiRecord> waitingSave = new ArrayList<WifiRecord>();
		// Without a loaded set, every record is attempted.
		if (PartnerWiFiDBHelper.macCache == null) {
			waitingSave.addAll(wifis);
		} else {
			for (WifiRecord one : wifis) {
				// Filters on the ssid field because it carries the mac that keys the table.
				if (!PartnerWiFiDBHelper.macCache.contains(one.ssid)) {
					waitingSave.add(one);
				}
			}
		}

		boolean sqlExecuted = false;
		synchronized (cacheLock) {
			SQLiteDatabase db = this.getDatabase();
			try {
				// Any SQLException, including a duplicate mac, skips setTransactionSuccessful, so
				// endTransaction rolls back the whole batch and sqlExecuted stays false.
				db.beginTransaction();
				for (WifiRecord one : waitingSave) {
					// Columns map as level to partner_id, ssid to mac, bssid to ssid, priority to
					// security_type and timestamp to update_time.
					db.execSQL(
							"insert into cache (partner_id, mac, ssid, security_type, update_time) values (?, ?, ?, ?, ?)",
							new String[] { String.valueOf(one.level), one.ssid,
									one.bssid, String.valueOf(one.priority),
									String.valueOf(one.timestamp) });
				}
				db.setTransactionSuccessful();
				sqlExecuted = true;
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
			// The set grows only after a commit, so it never lists macs whose insert was rolled
			// back.
			if (sqlExecuted && PartnerWiFiDBHelper.macCache != null) {
				for (WifiRecord one : waitingSave) {
					PartnerWiFiDBHelper.macCache.add(one.ssid);
				}
			}
		}
	}

	public WifiRecord queryByMac(String mac) {
		Cursor waitingClose = null;

		SQLiteDatabase db = this.getDatabase();
		WifiRecord wifiRecord = null;
		try {
			// With limit 1 the loop below runs at most once, and null is returned when no row
			// matches or the query fails.
			waitingClose = db.rawQuery(
					"select * from cache where mac=? limit 1",
					new String[] { mac });
			if (waitingClose != null && waitingClose.moveToFirst()) {
				int partnerIdIndex = waitingClose
						.getColumnIndexOrThrow("partner_id");
				int ssidIndex = waitingClose
						.getColumnIndexOrThrow("ssid");
				int securityTypeIndex = waitingClose
						.getColumnIndexOrThrow("security_type");
				int updateTimeIndex = waitingClose
						.getColumnIndexOrThrow("update_time");
				while (!waitingClose.isAfterLast()) {
					int partnerId = waitingClose.getInt(partnerIdIndex);
					int securityType = waitingClose.getInt(securityTypeIndex);
					long updateTime = waitingClose.getLong(updateTimeIndex);
					String ssid = waitingClose.getString(ssidIndex);

					wifiRecord = new WifiRecord(partnerId, securityType,
							updateTime, mac, ssid);

					waitingClose.moveToNext();
				}
			}
		} catch (SQLException e) {
		} finally {
			if (waitingClose != null) {
				try {
					waitingClose.close();
				} catch (Exception e) {
				}
			}
		}
		return wifiRecord;
	}

	public boolean isPartnerWifi(String mac, int securityType) {
		boolean isPartner = false;
		// An empty mac or a negative security type returns false without querying.
		if (!TextUtils.isEmpty(mac) && securityType >= 0) {
			WifiRecord record = this.queryByMac(mac);
			// A mac counts as a partner only if its stored security type equals the one asked for
			// and its partner id is positive; for example, a stored row with partner 5 and type 2
			// gives true for type 2 and false for type 3.
			if (record != null && securityType == record.priority && record.level > 0) {
				isPartner = true;
			}
		}
		return isPartner;
	}

	private SQLiteDatabase getDatabase() {
		if (database == null) {
			// Opening through the shared instance makes every helper object use one connection.
			database = PartnerWiFiDBHelper.getInstance().getWritableDatabase();
		}
		return database;
	}

	private void loadMacCache() {
		Cursor waitingClose = null;
		// For example, a current time of 1,000,000,000,000 gives a cutoff of 999,395,200,000:
		// later rows fill the set, and rows at or before the cutoff are deleted.
		long outOfDate = System.currentTimeMillis() - CACHE_EXPIRED_INTERVAL;
		SQLiteDatabase db = this.getDatabase();
		try {
			if (PartnerWiFiDBHelper.macCache == null) {
				PartnerWiFiDBHelper.macCache = new HashSet<String>();
			} else {
				PartnerWiFiDBHelper.macCache.clear();
			}
			waitingClose = db.rawQuery(
					"select mac from cache where update_time>?",
					new String[] { String.valueOf(outOfDate) });
			if (waitingClose != null && waitingClose.moveToFirst()) {
				int macIndex = waitingClose.getColumnIndexOrThrow("mac");
				while (!waitingClose.isAfterLast()) {
					PartnerWiFiDBHelper.macCache.add(waitingClose
							.getString(macIndex));
					waitingClose.moveToNext();
				}
			}
			// Deletion runs after the read, so the set holds only rows that survive it.
			this.deleteExpired(outOfDate);
		} catch (SQLException e) {
			// On failure the set is dropped to null, so the next insert saves every record
			// unfiltered and tries loading again.
			PartnerWiFiDBHelper.macCache.clear();
			PartnerWiFiDBHelper.macCache = null;
		} finally {
			if (waitingClose != null) {
				try {
					waitingClose.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private void deleteExpired(long expireDate) {
		SQLiteDatabase db = this.getDatabase();
		try {
			db.execSQL("delete from cache where update_time<=?",
					new String[] { String.valueOf(expireDate) });
		} catch (SQLException e) {
		}
	}
}
