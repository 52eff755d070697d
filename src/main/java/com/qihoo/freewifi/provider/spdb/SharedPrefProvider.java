/*
 * Exposes the sharedpref table of SPDBHelper as a content provider. Queries and updates pass the
 * caller's selection straight to SQLite, each insert adds one row, and delete does nothing. Each
 * data method creates the helper if it is still null, and turns a failure to open the database
 * into a null or -1 result instead of an exception.
 */
package com.qihoo.freewifi.provider.spdb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SharedPrefProvider extends ContentProvider
{
	private SPDBHelper dbHelper;

	public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider.sharedprefprovider/sharedpref");

	public boolean onCreate()
	{
		this.dbHelper = new SPDBHelper(getContext());
		return this.dbHelper != null;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		try
		{
			if (this.dbHelper == null) {
				this.dbHelper = new SPDBHelper(getContext());
			}
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			if (db == null) {
				return null;
			}
			// The projection argument is ignored because null is passed, so every column is
			// returned.
			return db.query("sharedpref", null, selection, selectionArgs, null, null, sortOrder);
		}
		catch (Throwable localThrowable) {}
		return null;
	}

	public String getType(Uri uri)
	{
		return null;
	}

	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db;
		try
		{
			if (this.dbHelper == null) {
				this.dbHelper = new SPDBHelper(getContext());
			}
			db = this.dbHelper.getWritableDatabase();
		}
		catch (Throwable localThrowable)
		{
			return null;
		}
		if (db == null) {
			return null;
		}
		long rowId = db.insert("sharedpref", null, values);
		// SQLiteDatabase.insert returns -1 on failure, and that is raised to the caller; on
		// success the request URI comes back unchanged rather than a row URI.
		if (rowId <= -1L) {
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return uri;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// -1 separates an unopened database from an update that matched zero rows.
		int updatedCount = -1;
		SQLiteDatabase db;
		try
		{
			if (this.dbHelper == null) {
				this.dbHelper = new SPDBHelper(getContext());
			}
			db = this.dbHelper.getWritableDatabase();
			if (db == null) {
				return updatedCount;
			}
		}
		catch (Throwable localThrowable)
		{
			return updatedCount;
		}
		updatedCount = db.update("sharedpref", values, selection, selectionArgs);
		return updatedCount;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
