/*
 * Schedules and persists heartbeats for card sessions. startHeartbeat registers the heartbeat,
 * builds two broadcast PendingIntents (codes 100 and 101), repeats the 100 intent through
 * AlarmManager at the heartbeat rate, and posts HeartbeatRunnable to send the 101 intent every
 * rate/10 ms; stopHeartbeat cancels both and clears the CardRegistry. Records are kept per SSID as
 * an encrypted JSON array written to a primary file and a backup file. Reading the list first
 * folds in any single-record v2 file, and migrateHeartbeat moves an older pipe-separated record
 * into v2. The static intents and tickCount are shared with HeartbeatRunnable, which reads and
 * resets them.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatUtils {
	/**
	 * Repeating alarm intent (code 100); a non-null value tells startHeartbeat to cancel the
	 * current schedule first.
	 */
	static PendingIntent alarmIntent = null;
	/**
	 * Intent (code 101) that HeartbeatRunnable sends on each tick; when it is null the runnable
	 * stops reposting.
	 */
	static PendingIntent checkIntent = null;
	/**
	 * Delay in ms between HeartbeatRunnable ticks, set to rate/10; e.g. a rate of 300000 gives
	 * 30000.
	 */
	static int tickCount;
	static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by startHeartbeat or setRunning and cleared by stopHeartbeat or a file delete; while it
	 * is true, isHeartbeatValid returns false.
	 */
	private static boolean running = false;
	static Runnable heartbeatTask = new HeartbeatRunnable();
	/**
	 * Primary list file; saveHeartbeatList writes the same data here and to the backup path.
	 */
	private static String heartbeatFilePath = StorageUtil
			.getStoragePath("ql/hb_v3");
	private static String heartbeatBackupPath = StorageUtil
			.getBackupPath("ql/hb_v3");

	/**
	 * code serves as both the PendingIntent request code and the "code" extra, so intents 100 and
	 * 101 stay distinct. FLAG_CANCEL_CURRENT replaces an existing intent with the same code. A
	 * null hi gives an intent without hb_object that still matches for cancelling, because
	 * PendingIntent matching ignores extras.
	 */
	private static PendingIntent createPendingIntent(HeartbeatInfo hi, int code) {
		CallerLog.debug("HeartbeatUtils", "consPendingIntent: " + hi);
		Context context = Application.getInstance().getApplicationContext();
		Intent intent = new Intent("com.qihoo.freewifi.nb.operators.action."
				+ "HEARTBEAT");
		intent.setPackage(context.getPackageName());
		intent.putExtra("code", code);
		if (null != hi) {
			Bundle extra = new Bundle();
			extra.putSerializable("hb_object", hi);
			intent.putExtras(extra);
		}
		return PendingIntent.getBroadcast(context, code, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void setRunning(boolean running) {
		HeartbeatUtils.running = running;
	}

	/**
	 * Restarts only when the stored record for the card's SSID has the same token after
	 * trimPrefix. The card's forceOfflineTime is copied onto that record, which goes to
	 * startHeartbeat and is not saved.
	 */
	public static void refreshHeartbeat(CardInfo info) {
		if ((info != null) && (!TextUtils.isEmpty(info.sessionId))) {
			HeartbeatInfo hi = getHeartbeat(info.ssid);
			if (null == hi)
				return;
			if (trimPrefix(info.sessionId).equals(trimPrefix(hi.token))) {
				hi.forceOfflineTime = info.forceOfflineTime;
				startHeartbeat(hi);
			}
		}
	}

	public static void startHeartbeat(HeartbeatInfo hi) {
		CallerLog.info("HeartbeatUtils", "startHeartbeat");
		// Rates under 1000 ms are rejected, which keeps tickCount at 100 ms or more.
		if ((hi == null) || (hi.rate < 1000))
			return;
		CallerLog.info("HeartbeatUtils", "startHeartbeat : " + hi.rate);
		running = true;
		CardRegistry.getInstance().register(hi);
		AlarmManager am = (AlarmManager) Application.getInstance()
				.getSystemService("alarm");
		// Cancelling first keeps only one alarm and one tick loop alive; cancelHeartbeat requires
		// checkIntent to be non-null whenever alarmIntent is.
		if (null != alarmIntent) {
			cancelHeartbeat(am);
		}
		checkIntent = createPendingIntent(hi, 101);
		alarmIntent = createPendingIntent(hi, 100);
		tickCount = (hi.rate / 10);
		handler.post(heartbeatTask);
		// The first alarm fires one second from now and then repeats every rate ms on the
		// elapsed-realtime clock, which counts through sleep and wakes the device.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000L,
				hi.rate, alarmIntent);
		CallerLog.info("HeartbeatUtils", "startHeartbeat end");
	}

	/**
	 * Both intents must be non-null; stopHeartbeat builds them when the fields are empty.
	 */
	private static void cancelHeartbeat(AlarmManager am) {
		checkIntent.cancel();
		handler.removeCallbacks(heartbeatTask);
		am.cancel(alarmIntent);
		tickCount = 0;
		checkIntent = null;
		alarmIntent = null;
	}

	public static void stopHeartbeat() {
		CallerLog.info("HeartbeatUtils", "stopHeartbeat state :" + running);
		AlarmManager am = (AlarmManager) Application.getInstance()
				.getSystemService("alarm");
		// Rebuilding intents with the same request codes lets a scheduled alarm be cancelled even
		// when the static fields are null.
		if (alarmIntent == null) {
			alarmIntent = createPendingIntent(null, 100);
		}
		if (checkIntent == null) {
			checkIntent = createPendingIntent(null, 101);
		}
		cancelHeartbeat(am);
		running = false;
		CardRegistry.getInstance().clear();
		CallerLog.info("HeartbeatUtils", "stopHeartbeat end");
	}

	/**
	 * True only when at least rate minus 10000 ms has passed since the stored heartbeat for the
	 * same SSID and the tokens match after trimPrefix; e.g. a rate of 300000 needs 290000 ms.
	 */
	public static boolean isHeartbeatMatch(HeartbeatInfo lhi) {
		boolean result = false;
		if (null == lhi) {
			return result;
		}
		HeartbeatInfo hi = getHeartbeat(lhi.ssid);
		if (null != hi) {
			long timeElapse = System.currentTimeMillis() - hi.lastHeartbeatTime;
			CallerLog.debug("HeartbeatUtils", "timeElapse: " + timeElapse
					+ " lastHi: " + hi + " hi: " + lhi);
			if (timeElapse >= hi.rate - 10000L) {
				result = trimPrefix(lhi.token).equals(trimPrefix(hi.token));
			}
		}
		return result;
	}

	/**
	 * Returns false while a heartbeat is running. Otherwise it returns true if the stored last
	 * heartbeat lies within rate plus 900000 ms; e.g. a rate of 300000 allows up to 1200000 ms.
	 */
	public static boolean isHeartbeatValid(String ssid) {
		boolean hbOnline = false;
		if (running) {
			return hbOnline;
		}
		HeartbeatInfo heartbeat = getHeartbeat(ssid);
		if (null != heartbeat) {
			long timeElapse = System.currentTimeMillis()
					- heartbeat.lastHeartbeatTime;
			hbOnline = timeElapse <= heartbeat.rate + 900000;
		}
		return hbOnline;
	}

	/**
	 * Starts the heartbeat from the stored record when isHeartbeatValid holds, that is when
	 * nothing is running and the record is recent enough.
	 */
	public static void stopHeartbeatIfValid(String ssid) {
		if (isHeartbeatValid(ssid)) {
			startHeartbeat(getHeartbeat(ssid));
		}
	}

	/**
	 * Reads the oldest ql/hb file and returns null when it is missing, unreadable or does not
	 * parse.
	 */
	public static HeartbeatInfo loadHeartbeat() {
		HeartbeatInfo result = null;
		String path = getHeartbeatFilePath();
		if ((!TextUtils.isEmpty(path))) {
			File heartFile = new File(path);
			if (heartFile.exists()) {
				String heartInfoString = null;
				try {
					heartInfoString = StorageUtil.readText(heartFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
				HeartbeatInfo hbInfo = parseHeartbeatFile(heartInfoString);
				if (null != hbInfo) {
					result = hbInfo;
				}
			}
		}
		return result;
	}

	private static String getHeartbeatFilePath() {
		return StorageUtil.getStoragePath("ql/hb");
	}

	/**
	 * After decryption the record is four pipe-separated fields, in the order token, rate,
	 * lastHeartbeatTime and ssid; any other field count gives null.
	 */
	private static HeartbeatInfo parseHeartbeatFile(String str) {
		HeartbeatInfo hi = null;
		if (TextUtils.isEmpty(str)) {
			return hi;
		}
		try {
			str = CryptoUtils.decrypt(str, "hb");
			if (null == str) {
				return hi;
			}
			String[] infos = str.split("\\|");
			if (infos.length == 4) {
				hi = new HeartbeatInfo();
				hi.token = infos[0];
				hi.rate = Integer.valueOf(infos[1]).intValue();
				hi.lastHeartbeatTime = Long.valueOf(infos[2]).longValue();
				hi.ssid = infos[3];
			}
		} catch (Exception e) {
			CallerLog.info("HeartbeatUtils", e.getMessage());
		}
		return hi;
	}

	/**
	 * Returns null for an empty path or an absent file, and "" when reading throws, so callers use
	 * TextUtils.isEmpty to cover both cases.
	 */
	private static String readFile(String path) {
		String result = null;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				try {
					result = StorageUtil.readText(file);
				} catch (Exception e) {
					e.printStackTrace();
					result = "";
				}
			}
		}
		return result;
	}

	/**
	 * Whatever path is given, it also clears running and blanks the qlink_heartbeat_info_v2
	 * preference.
	 */
	private static void deleteHeartbeatFile(String path) {
		CallerLog.debug("HeartbeatUtils", "deleteHeartInfo state : " + running);
		running = false;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		PreferenceUtils.putString(Application.getInstance().getBaseContext(),
				"qlink_heartbeat_info_v2", "");
		CallerLog.debug("HeartbeatUtils", "deleteHeartInfo end");
	}

	private static void deleteLegacyHeartbeat() {
		CallerLog.debug("HeartbeatUtils", "deleteHeartInfo");
		String path = getHeartbeatFilePath();
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			PreferenceUtils.putString(Application.getInstance()
					.getBaseContext(), "qlink_heartbeat_info", "");
		}
	}

	/**
	 * Decrypts a single v2 record and parses it as one JSON object; any decryption or JSON failure
	 * returns null.
	 */
	private static HeartbeatInfo parseHeartbeatJson(String str) {
		HeartbeatInfo result = null;
		try {
			String decryptStr = CryptoUtils.decrypt(str, "hb");
			try {
				result = fromJson(new JSONObject(decryptStr));
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public static void saveHeartbeatV2(HeartbeatInfo hi) {
		String hbString = serializeHeartbeat(hi);
		writeFile(getHeartbeatPathV2(), hbString);
	}

	private static String getHeartbeatPathV2() {
		return StorageUtil.getStoragePath("ql/hb_v2");
	}

	/**
	 * Creates missing parent directories and returns silently if that fails. The existing file is
	 * deleted before StorageUtil writes the new content, and write errors are only printed.
	 */
	private static void writeFile(String path, String data) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if ((!file.getParentFile().exists()) && (!file.getParentFile().mkdirs()))
				return;
			if (file.exists()) {
				file.delete();
			}
			try {
				StorageUtil.writeText(data, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The qlink_hb_adaptered flag is set before the work, so the move from the oldest file to v2
	 * is tried at most once, even if it fails.
	 */
	public static void migrateHeartbeat(Context context) {
		boolean adaptered = PreferenceUtils.getBoolean(context,
				"qlink_hb_adaptered", false);
		if (!adaptered) {
			PreferenceUtils.putBoolean(context, "qlink_hb_adaptered", true);
			HeartbeatInfo hi = loadHeartbeat();
			if (null != hi) {
				saveHeartbeatV2(hi);
				deleteLegacyHeartbeat();
			}
		}
	}

	/**
	 * Records without an SSID are ignored. An existing record with the same SSID is removed and
	 * the new one is appended at the end; removing inside the loop is fine because the loop breaks
	 * right after.
	 */
	private static void saveHeartbeat(HeartbeatInfo hi) {
		if ((hi == null) || (TextUtils.isEmpty(hi.ssid))) {
			return;
		}
		List<HeartbeatInfo> heartbeatList = loadHeartbeatList();
		for (int index = 0, size = heartbeatList.size(); index < size; index++) {
			if (hi.ssid.equals((heartbeatList.get(index)).ssid)) {
				heartbeatList.remove(index);
				break;
			}
		}
		heartbeatList.add(hi);
		saveHeartbeatList(heartbeatList);
	}

	/**
	 * The list is rewritten only when a record was removed, but the v2 file is always deleted,
	 * which also clears running and the v2 preference.
	 */
	public static void removeHeartbeat(String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return;
		}
		List<HeartbeatInfo> heartbeatList = loadHeartbeatList();
		boolean removed = false;
		for (int index = 0, size = heartbeatList.size(); index < size; index++) {
			if (ssid.equals((heartbeatList.get(index)).ssid)) {
				heartbeatList.remove(index);
				removed = true;
				break;
			}
		}
		if (removed) {
			saveHeartbeatList(heartbeatList);
		}
		deleteHeartbeatFile(getHeartbeatPathV2());
	}

	/**
	 * Merges hi into the stored record for its SSID; hi must be non-null. A stored record with a
	 * newer tCreatedTime wins unchanged, e.g. stored 200 against incoming 100 returns early. A new
	 * record defaults its start times to now and logonCardCacheTime to 900000 when hi lacks them.
	 * Token and tCreatedTime are copied together only for a non-empty token. A negative hbSrc or
	 * rate keeps the stored value. lastHeartbeatTime is always set to now before saving.
	 */
	public static void updateHeartbeat(HeartbeatInfo hi) {
		HeartbeatInfo lastInfo = getHeartbeat(hi.ssid);
		if ((null != lastInfo) && (hi.tCreatedTime < lastInfo.tCreatedTime)) {
			return;
		}
		if (lastInfo == null) {
			lastInfo = new HeartbeatInfo();
			if (hi.startHeartbeatTime > 0L) {
				lastInfo.startHeartbeatTime = hi.startHeartbeatTime;
			} else {
				lastInfo.startHeartbeatTime = System.currentTimeMillis();
			}
			if (hi.logonCardCacheTime > 0L) {
				lastInfo.logonCardCacheTime = hi.logonCardCacheTime;
			} else {
				lastInfo.logonCardCacheTime = 900000L;
			}
			if (hi.startHeartbeatNanoTime > 0L) {
				lastInfo.startHeartbeatNanoTime = hi.startHeartbeatNanoTime;
			} else {
				lastInfo.startHeartbeatNanoTime = System.nanoTime();
			}
		}
		if (!TextUtils.isEmpty(hi.token)) {
			lastInfo.token = hi.token;
			lastInfo.tCreatedTime = hi.tCreatedTime;
		}
		if (!TextUtils.isEmpty(hi.ssid)) {
			lastInfo.ssid = hi.ssid;
		}
		if (hi.hbSrc >= 0) {
			lastInfo.hbSrc = hi.hbSrc;
		}
		if (hi.rate >= 0) {
			lastInfo.rate = hi.rate;
		}
		if (hi.logonCardCacheTime > 0L) {
			lastInfo.logonCardCacheTime = hi.logonCardCacheTime;
		}
		lastInfo.lastHeartbeatTime = System.currentTimeMillis();
		saveHeartbeat(lastInfo);
	}

	/**
	 * Each call loads and decrypts the whole list from disk. It returns the first record whose
	 * SSID equals the argument, or null for an empty SSID or no match.
	 */
	public static HeartbeatInfo getHeartbeat(String ssid) {
		if (!TextUtils.isEmpty(ssid)) {
			Iterator localIterator = loadHeartbeatList().iterator();
			while (localIterator.hasNext()) {
				HeartbeatInfo hi = (HeartbeatInfo) localIterator.next();
				if (ssid.equals(hi.ssid))
					return hi;
			}
		}
		return null;
	}

	/**
	 * False for a null card or one without a session id, true whenever the card reports itself
	 * connected, and otherwise true unless the stored record for its SSID has the same token after
	 * trimPrefix.
	 */
	public static boolean needsReconnect(CardInfo info) {
		boolean result = true;
		if ((info == null) || (TextUtils.isEmpty(info.sessionId)))
			return false;
		if (info.isConnected())
			return true;
		HeartbeatInfo hi = getHeartbeat(info.ssid);
		if ((hi != null)
				&& (trimPrefix(info.sessionId).equals(trimPrefix(hi.token)))) {
			result = false;
		}
		return result;
	}

	/**
	 * Saves a fresh record with a fixed 300000 ms rate, start and last times set to now, a 900000
	 * logonCardCacheTime, and the session id creation time as tCreatedTime, which updateHeartbeat
	 * compares to reject older tokens.
	 */
	public static void recordHeartbeat(CardInfo info) {
		if (info != null) {
			int rate = 300000;
			HeartbeatInfo hi = new HeartbeatInfo(info.sessionId, info.ssid,
					rate);
			hi.startHeartbeatNanoTime = System.nanoTime();
			hi.startHeartbeatTime = System.currentTimeMillis();
			hi.lastHeartbeatTime = System.currentTimeMillis();
			hi.logonCardCacheTime = 900000L;
			hi.tCreatedTime = info.sessionIdCreateTime;
			saveHeartbeat(hi);
		}
	}

	/**
	 * Both tokens must be non-empty and of equal length before their suffixes are compared; e.g.
	 * "abcd1234" and "wxyz1234" match.
	 */
	public static boolean isSameIdentity(String token1, String token2) {
		if ((TextUtils.isEmpty(token1)) || (TextUtils.isEmpty(token2))
				|| (!(token1.length() == token2.length()))) {
			return false;
		}
		return trimPrefix(token1).equals(trimPrefix(token2));
	}

	// Session ids are compared without their first four characters.
	public static String trimPrefix(String sessionId) {
		// Null, or a string of four characters or fewer, gives ""; e.g. "abcde" gives "e".
		if ((!TextUtils.isEmpty(sessionId)) && (sessionId.length() > 4)) {
			return sessionId.substring(4);
		}
		return "";
	}

	/**
	 * Returns "" for null input or a JSON error, otherwise the encrypted JSON of one record.
	 */
	private static String serializeHeartbeat(HeartbeatInfo hi) {
		String content = "";
		if (hi == null) {
			return content;
		}
		try {
			JSONObject obj = toJson(hi);
			if (obj != null) {
				String temp = obj.toString();
				content = CryptoUtils.encrypt(temp, "hb");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * A null or empty list gives "", so saving an empty list writes empty files, which
	 * loadHeartbeatList reads as having no records.
	 */
	private static String serializeHeartbeatList(List<HeartbeatInfo> list) {
		String result = "";
		if ((null == list) || (list.isEmpty())) {
			return result;
		}
		try {
			JSONArray array = new JSONArray();
			for (HeartbeatInfo hi : list) {
				JSONObject json = toJson(hi);
				if (null != json) {
					array.put(json);
				}
			}
			result = CryptoUtils.encrypt(array.toString(), "hb");
		} catch (JSONException e) {
			CallerLog.info("HeartbeatUtils", e.getMessage());
		}
		return result;
	}

	/**
	 * A v2 single-record file, if present, is first written as the whole list and then deleted,
	 * which also clears running. The primary file is read next, with a fall back to the backup
	 * when the primary is missing or empty. A decryption or JSON error stops parsing, and the
	 * records read before it are returned.
	 */
	private static List<HeartbeatInfo> loadHeartbeatList() {
		String str = readFile(getHeartbeatPathV2());
		if (!TextUtils.isEmpty(str)) {
			HeartbeatInfo hi = parseHeartbeatJson(str);
			if (null != hi) {
				saveHeartbeatList(Arrays.asList(new HeartbeatInfo[] { hi }));
			}
			deleteHeartbeatFile(getHeartbeatPathV2());
		}
		List<HeartbeatInfo> list = new ArrayList<HeartbeatInfo>();
		String path = getV3Path();
		str = readFile(path);
		if (TextUtils.isEmpty(str)) {
			path = getBackupPath();
			str = readFile(path);
			if (TextUtils.isEmpty(str)) {
				return list;
			}
		}
		try {
			str = CryptoUtils.decrypt(str, "hb");
			try {
				JSONArray jsonArray = new JSONArray(str);
				if ((jsonArray != null) && (jsonArray.length() != 0)) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						HeartbeatInfo hi = fromJson(json);
						if (null != hi) {
							list.add(hi);
						}
					}
				}
			} catch (JSONException e) {
				CallerLog.info("HeartbeatUtils", e.getMessage());
			}
		} catch (Exception e) {
			CallerLog.info("HeartbeatUtils", e.getMessage());
		}
		return list;
	}

	/**
	 * The token is stored under "t"; forceOfflineTime is not among the keys, so reloaded records
	 * have it as 0.
	 */
	private static JSONObject toJson(HeartbeatInfo hi) throws JSONException {
		JSONObject obj = null;
		if (null == hi) {
			return null;
		}
		obj = new JSONObject();
		obj.put("t", hi.token);
		obj.put("ssid", hi.ssid);
		obj.put("rate", hi.rate);
		obj.put("hbSrc", hi.hbSrc);
		obj.put("lastHeartbeatTime", hi.lastHeartbeatTime);
		obj.put("startHeartbeatTime", hi.startHeartbeatTime);
		obj.put("startHeartbeatNanoTime", hi.startHeartbeatNanoTime);
		obj.put("logonCardCacheTime", hi.logonCardCacheTime);
		obj.put("tCreatedTime", hi.tCreatedTime);
		return obj;
	}

	/**
	 * Each field is read as a string and parsed with CommonUtil, so numbers written by toJson come
	 * back through their string form.
	 */
	private static HeartbeatInfo fromJson(JSONObject obj) {
		HeartbeatInfo result = null;
		if (null == obj) {
			return null;
		}
		result = new HeartbeatInfo();
		result.token = ApiHelper2.getJsonString(obj, "t");
		result.ssid = ApiHelper2.getJsonString(obj, "ssid");
		result.rate = CommonUtil.parseInt(ApiHelper2.getJsonString(obj, "rate"));
		result.hbSrc = CommonUtil.parseInt(ApiHelper2.getJsonString(obj,
				"hbSrc"));
		result.lastHeartbeatTime = CommonUtil.parseLong(ApiHelper2
				.getJsonString(obj, "lastHeartbeatTime"));
		result.startHeartbeatTime = CommonUtil.parseLong(ApiHelper2
				.getJsonString(obj, "startHeartbeatTime"));
		result.startHeartbeatNanoTime = CommonUtil.parseLong(ApiHelper2
				.getJsonString(obj, "startHeartbeatNanoTime"));
		result.logonCardCacheTime = CommonUtil.parseLong(ApiHelper2
				.getJsonString(obj, "logonCardCacheTime"));
		result.tCreatedTime = CommonUtil.parseLong(ApiHelper2.getJsonString(
				obj, "tCreatedTime"));
		return result;
	}

	/**
	 * Writes identical data to both paths so loadHeartbeatList can fall back to the backup.
	 */
	private static void saveHeartbeatList(List<HeartbeatInfo> list) {
		String data = serializeHeartbeatList(list);
		writeFile(HeartbeatUtils.heartbeatFilePath, data);
		writeFile(HeartbeatUtils.heartbeatBackupPath, data);
	}

	/**
	 * Returns null instead of the path when the file does not exist, and readFile treats a null
	 * path as absent.
	 */
	private static String getV3Path() {
		String path = HeartbeatUtils.heartbeatFilePath;
		if ((TextUtils.isEmpty(path)) || (!new File(path).exists())) {
			return null;
		}
		return path;
	}

	private static String getBackupPath() {
		String path = HeartbeatUtils.heartbeatBackupPath;
		if ((TextUtils.isEmpty(path)) || (!new File(path).exists())) {
			return null;
		}
		return path;
	}
}
