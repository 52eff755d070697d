/*
 * Wraps one private SharedPreferences file for reading and writing single values, a three-field
 * user record and Gson-serialized lists. Every method reopens the same file by name, so a value
 * written by one method can be read by another under the same key. A list is stored flat, as a
 * count under key + "size" and one JSON string per element under key + index, so appendList,
 * clearList and getApAccountList must be given the same key. Writers call commit(), which saves
 * synchronously before returning.
 */
package com.evtatix.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evtatix.entity.ApAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceHelper {
	/**
	 * Every method uses this file name, so data saved under an earlier name would no longer be
	 * read.
	 */
	private static final String PreferencesName = "wifi_in_360";

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		int re = 0;
		// SharedPreferences.getInt throws ClassCastException when the key holds a non-int value,
		// and this block catches it; getBoolean and getLong below use the same guard.
		try {
			re = settings.getInt(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re;
	}

	// 读取 boolean值
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		boolean re = false;
		try {
			re = settings.getBoolean(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re;
	}

	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		long re = 0;
		try {
			re = settings.getLong(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re;
	}

	public static String getString2(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		// A missing key yields the empty string rather than null; a non-string value under the key
		// is not caught here.
		String value = settings.getString(key, "");
		return value;
	}

	public static HashMap<String, String> getUserInfo(Context context) {
		// The map always has exactly the keys userId, points and level; absent values come back as
		// empty strings through getString2.
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = getString2(context, "userId");
		map.put("userId", userId);
		String points = getString2(context, "points");
		map.put("points", points);
		String level = getString2(context, "level");
		map.put("level", level);
		return map;
	}

	public static String getUserId(Context context) {
		String userId = getString2(context, "userId");
		return userId;
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	// 保存 boolean 值
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	// 保存用户基本信息
	public static void saveUserInfo(Context context, String userId, String points, String level) {
		// Each putString commits on its own, so the three fields are saved in three separate
		// writes, not one atomic edit.
		putString(context, "userId", userId);
		putString(context, "points", points);
		putString(context, "level", level);
	}

	/**
	 * Adds the new elements after any already stored ones: with 2 stored and 3 new, the count
	 * becomes 5 and the elements go to key2, key3 and key4, all saved by one commit.
	 */
	public static <T> void appendList(Context context, String key, List<T> datas) {
		SharedPreferences sp = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		List<T> tmpDatas = new ArrayList<T>();
		for (int i = 0; i < datas.size(); i++) {
			tmpDatas.add(datas.get(i));
		}
		int size = sp.getInt(key + "size", 0);
		editor.putInt(key + "size", size + tmpDatas.size());
		// j runs over the new slot numbers, and j - size maps back to the element's position in
		// tmpDatas.
		for (int j = size; j < size + tmpDatas.size(); j++) {
			// If Gson fails on an element, its slot is left unwritten and the loop goes on to the
			// next one.
			try {
				Gson gson = new Gson();
				T t = tmpDatas.get(j - size);
				String json = gson.toJson(t);
				editor.putString(key + j, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	/**
	 * Blanks each stored slot with an empty string and resets the count to 0 in one commit; the
	 * slot keys stay in the file.
	 */
	public static <T> void clearList(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		int size = sp.getInt(key + "size", 0);
		SharedPreferences.Editor editor = sp.edit();
		for (int j = 0; j < size; j++) {
			editor.putString(key + j, "");
		}
		editor.putInt(key + "size", 0);
		editor.commit();
	}

	/**
	 * Reads back what appendList stored under the same key and decodes each slot as an ApAccount,
	 * in index order; if no count is stored, the list is empty.
	 */
	public static List<ApAccount> getApAccountList(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
		List<ApAccount> list = new ArrayList<ApAccount>();
		int size = sp.getInt(key + "size", 0);
		for (int i = 0; i < size; i++) {
			String json = sp.getString(key + i, "");
			json = json.trim();
			Gson gson = new Gson();
			ApAccount account = gson.fromJson(json, ApAccount.class);
			list.add(account);
		}
		return list;
	}
}
