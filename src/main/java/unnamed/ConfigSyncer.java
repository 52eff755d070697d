/*
 * Fetches remote configuration and applies it. syncConfig records the request time and starts an
 * asynchronous notice fetch, and its callback hands the JSON back to applyConfig. applyConfig
 * reads the download, notice and control sections and applies the control values to hidden mode,
 * trace and delay settings. It copies the rest onto the shared HotspotConfigManager instance,
 * persists those fields to PushPrefs, and finally deletes the previously configured download file
 * when its MD5 no longer matches the new one.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSyncer {

	static final String TAG = ConfigSyncer.class.getSimpleName();

	public void syncConfig(Context context) {
		// The time is saved before the request is made, so it marks the attempt even if the fetch
		// fails.
		PushPrefs.saveLong(context, "last_sync_wifi_time", System.currentTimeMillis());
		Logger.errorToLogcat(TAG, "SyncConfig call AsyncApiHelperPop.WiFiSyncConfig");
		ApiHelper.fetchNotice("", new ConfigSyncCallback(this, context));
	}

	final void applyConfig(Context context, JSONObject jo) {

		// The old path and URL are read before they are overwritten below, because they locate the
		// file checked for deletion at the end.
		String old_d_download_url = PushPrefs.getString(context, "d_download_url");
		String old_d_download_path = PushPrefs.getString(context, "d_download_path");

		// 下载控制
		JSONObject d = jo.optJSONObject("download");
		String d_download_path = d.optString("download_path");
		String d_download_url = d.optString("download_url");
		String d_md5 = d.optString("md5");

		// 通知配置
		JSONObject notice = jo.optJSONObject("notice");
		String message = notice.optString("message");
		int net_type = notice.optInt("net_type");
		String sub_message = notice.optString("sub_message");
		int black_notice = notice.optInt("black_notice");
		int signal = notice.optInt("signal");
		String hour_array = notice.optString("hour");
		String ssid_array = notice.optString("notice_ssid");
		int n_interval = notice.optInt("interval");
		int n_stay = notice.optInt("stay");
		int n_next_get = notice.optInt("next_get");
		int n_dot = notice.optInt("dot");
		String n_days_array = notice.optString("day");

		// 开关控制
		JSONObject control = jo.optJSONObject("control");

		// 隐藏控制
		String hidden = control.optString("hidden");
		int hd_opera = CommonUtil.parseInt(hidden);
		WifiCore.getInstance(context).setHiddenMode(hd_opera);
		PreferenceUtils.setHdOpera(context, hd_opera);

		// trace
		String trace = control.optString("trace");
		StatsStore.setTrace(context, trace);

		String yys = control.optString("yys");
		// Only the exact string "1" enables the delay; a missing key yields an empty string and
		// disables it.
		if (yys != null && yys.equals("1")) {
			PreferenceUtils.setDelayEnabled(context, true);
		} else {
			PreferenceUtils.setDelayEnabled(context, false);
		}

		HotspotConfigManager int_wifi = HotspotConfigManager.getInstance();
		if (int_wifi != null) {
			int_wifi.downloadPath = d_download_path;
			int_wifi.downloadUrl = d_download_url;
			int_wifi.downloadMd5 = d_md5;

			int_wifi.message = message;
			int_wifi.subMessage = sub_message;
			int_wifi.netType = net_type;
			int_wifi.blackNoticeCount = black_notice;
			int_wifi.minSignal = signal;
			// Each list value is itself JSON array text, e.g. ["8-12","18-22"] fills hourList with
			// "8-12" and "18-22". Each list is cleared just before refilling, so a parse error in
			// a later array leaves earlier lists replaced and later ones unchanged.
			try {
				// hour array
				JSONArray hour_jsonArr = new JSONArray(hour_array);
				int count = hour_jsonArr.length();
				int_wifi.hourList.clear();
				for (int i = 0; i < count; i++) {
					String s = hour_jsonArr.optString(i);
					Logger.errorToLogcat(TAG, "index:" + i + " " + s);
					int_wifi.hourList.add(s);
				}

				// ssid array
				JSONArray ssid_jsonArr = new JSONArray(ssid_array);
				count = ssid_jsonArr.length();
				int_wifi.ssidList.clear();
				for (int i = 0; i < count; i++) {
					String s = ssid_jsonArr.optString(i);
					int_wifi.ssidList.add(s);
					Logger.errorToLogcat(TAG, "index:" + i + " " + s);
				}
				
				// days array
				JSONArray days_jsonArr = new JSONArray(n_days_array);
				count = days_jsonArr.length();
				int_wifi.dayList.clear();
				for (int i = 0; i < count; i++) {
					String s = days_jsonArr.optString(i);
					int_wifi.dayList.add(s);
					Logger.errorToLogcat(TAG, "index:" + i + " " + s);
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// These are assigned after the try block, so they update even when list parsing
			// failed.
			int_wifi.syncInterval = n_interval;
			int_wifi.stayDuration = n_stay;
			int_wifi.nextGetInterval = n_next_get;
			int_wifi.dotCount = n_dot;
		}

		if (context != null) {
			PushPrefs.saveString(context, "d_download_path", int_wifi.downloadPath);
			PushPrefs.saveString(context, "d_download_url", int_wifi.downloadUrl);
			PushPrefs.saveString(context, "d_md5", int_wifi.downloadMd5);

			/* Notice */
			PushPrefs.saveString(context, "n_message", int_wifi.message);
			PushPrefs.saveString(context, "n_sub_message", int_wifi.subMessage);
			PushPrefs.saveInt(context, "n_black_notice", int_wifi.blackNoticeCount);
			PushPrefs.saveInt(context, "n_min_signal", int_wifi.minSignal);
			// The hour, SSID and day lists are persisted as the raw JSON text received, not as the
			// parsed lists.
			PushPrefs.saveString(context, "n_hour", hour_array);
			PushPrefs.saveString(context, "n_ssid_array", ssid_array);
			PushPrefs.saveInt(context, "n_interval", int_wifi.syncInterval);
			PushPrefs.saveInt(context, "n_next_get", int_wifi.nextGetInterval);
			PushPrefs.saveInt(context, "n_dot", int_wifi.dotCount);
			PreferenceUtils.putInt(context, "n_dot", int_wifi.dotCount);
			
			PushPrefs.saveInt(context, "n_stay", int_wifi.stayDuration);
			PushPrefs.saveString(context, "n_day", n_days_array);
			PushPrefs.saveInt(context, "n_net_type", int_wifi.netType);
		}

		// delete old file
		String o_path;
		try {
			// The old file is deleted only if it exists, is a regular file, and its MD5 differs
			// from the new md5 value, so an unchanged download is kept.
			o_path = HotspotConfigManager.constructFilePath(old_d_download_path, old_d_download_url);
			Logger.errorToLogcat(TAG, "RJV parseResp path = " + o_path);
			File file = new File(o_path);
			if (file.exists()) {
				if (file.isFile()) {
					if (!d_md5.equals(Encoder.md5OfFile(file))) {
						file.delete();
					}
				}
			}
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
