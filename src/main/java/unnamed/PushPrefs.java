/*
 * Stores and reads long, String and int values for push handling in one private SharedPreferences
 * file. Each write commits synchronously, and each read falls back to a fixed default when the key
 * is missing.
 */
package unnamed;

import android.content.Context;

//推送相关的本地存储
public class PushPrefs {

	public static void saveLong(Context ctx, String key,Long value){
		// value is unboxed for putLong, so it must be non-null, and commit writes to disk before
		// returning.
		ctx.getSharedPreferences("360freewifi_push",
		Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public static long getLong2(Context ctx, String key){
		// A missing key reads as 0.
		long value = ctx.getSharedPreferences("360freewifi_push",
		Context.MODE_PRIVATE).getLong(key, 0);

		return value;
	}
	
	public static void saveString(Context ctx, String key,String value){
	    ctx.getSharedPreferences("360freewifi_push",
	    Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context ctx, String key){
	    // A missing key reads as an empty string, never null.
	    String value = ctx.getSharedPreferences("360freewifi_push",
	    Context.MODE_PRIVATE).getString(key, "");

	    return value;
	}
	
	/**
	 * Same result as getString, including the empty-string default.
	 */
	public static String getString3(Context ctx, String key){ return getString(ctx, key); }

	public static void saveInt(Context ctx, String key,int value){
	    ctx.getSharedPreferences("360freewifi_push",
	    Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static int getInt2(Context ctx, String key){
	    // A missing key reads as 0.
	    int value = ctx.getSharedPreferences("360freewifi_push",
	    Context.MODE_PRIVATE).getInt(key, 0);

	    return value;
	}
	
	public static int getIntDefaultOne(Context ctx, String key){
	    // A missing key reads as 1 instead of 0, so a caller can tell an unset value from a stored
	    // 0.
	    int value = ctx.getSharedPreferences("360freewifi_push",
	    Context.MODE_PRIVATE).getInt(key, 1);

	    return value;
	}
}
