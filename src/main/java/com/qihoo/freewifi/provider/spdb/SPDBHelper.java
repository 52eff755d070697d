/*
 * Opens the sharedpref SQLite database at schema version 2 and creates its single key/value table
 * on first open. On upgrade it runs, in sorted order, each registered migration whose version is
 * above the stored one. On downgrade it only records the new version and leaves the schema and
 * data as they are.
 */
package com.qihoo.freewifi.provider.spdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import unnamed.DbMigration;
import unnamed.SharedPrefUpgrade;

public class SPDBHelper extends SQLiteOpenHelper
{
	private final Context context;
	private final DbMigration[] upgrades;

	public SPDBHelper(Context context)
	{
		super(context, "sharedpref.db", null, 2);

		this.upgrades = new DbMigration[] { new DbMigration(1) , new SharedPrefUpgrade()};
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS sharedpref ( key VARCHAR(255) NOT NULL DEFAULT '', value TEXT DEFAULT '' )");
	}

	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.setVersion(newVersion);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Arrays.sort needs DbMigration to be Comparable, and sorting makes the steps run in
		// sorted order rather than construction order.
		Arrays.sort(this.upgrades);
		DbMigration[] arrayOfUpgradeStep;
		int j = (arrayOfUpgradeStep = this.upgrades).length;
		for (int i = 0; i < j; i++)
		{
			DbMigration step;
			// run every step newer than the stored version
			if (oldVersion < (step = arrayOfUpgradeStep[i]).getVersion())
			{
				// A step whose version equals oldVersion is skipped, so a database stored at
				// version 1 does not rerun a version-1 step.
				step.migrate(this.context, db);
			}
		}
	}
}
