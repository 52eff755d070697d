/*
 * Keeps a record of each Wi-Fi session in preferences and uploads the previous session's record
 * when a new login happens. recordLogin reads the stored wifi, login, logout and location JSON. If
 * wifi, login or location data is present, it merges that data with device details into a
 * TerminalInfo and uploads it. It then overwrites those preferences with the new session's SSID,
 * scan data, login time and traffic counter. recordLogout adds logout time, duration and traffic
 * for that session. The expected order is recordLogin, then recordLogout for the same SSID, then
 * the next recordLogin, which sends the completed record.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端信息收集类
 * 
 */
final class TerminalInfoManager {

	/**
	 * Used for system services, package metadata and every preference read and write.
	 */
	private Context context;

	public TerminalInfoManager(Context context) {
		this.context = context;
	}

	/**
	 * 记录登录信息
	 * 
	 * @param info
	 *            WifiInfo2类型: ssid, acName, userIp, acIp, mobileNo (first..fifth value)
	 */
	public final void recordLogin(WifiInfo2 info) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		TerminalInfo tif = new TerminalInfo();

		String wifi = PrefsUtil.getPref(context, "pref_wifi_info");
		String loginInfo = PrefsUtil.getPref(context, "pref_login_info");
		String logoutInfo = PrefsUtil.getPref(context, "pref_logout_info");
		String location = PrefsUtil.getPref(context, "pref_location_info");

		// An upload happens only when a previous session left wifi, login or location data. Stored
		// logout data alone does not trigger one, and on a first run nothing is sent.
		if ((wifi != null && wifi.length() > 0) || (loginInfo != null && loginInfo.length() > 0)
				|| (location != null && location.length() > 0)) {
			String imei = PrefsUtil.getImei(tm);
			String osVersion = PrefsUtil.getOsVersion();
			String ua = PrefsUtil.getUa();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Screen size as width*height in pixels, e.g. 1080*1920.
			String resolution = new StringBuilder().append(dm.widthPixels).append("*").append(dm.heightPixels).toString();
			String os = PrefsUtil.getOsPlatform();

			tif.setTerminalType("Mobile");
			tif.setImei(imei);
			tif.setUa(ua);
			tif.setScreen(resolution);
			tif.setOsPlatform(os);
			tif.setOsVersion(osVersion);
			tif.setAppVersion(PrefsUtil.getAppVersion());
			tif.setAppName("ewalkAndroidSDK");

			tif.setProvinceId("000");

			// Default channel code. It is replaced by the EWALK_CHANNELID application meta-data
			// string when that is present; if the package lookup fails, the default is kept and
			// the stack trace is printed.
			String channelId = "android0000000001";

			try {
				ApplicationInfo info1 = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				String metaChannel = info1.metaData != null ? info1.metaData.getString("EWALK_CHANNELID") : null;
				if (metaChannel != null)
					channelId = metaChannel;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			tif.setChannelCode(channelId);

			if (wifi != null && wifi.length() > 0) {
				// A stored field that is missing from the parsed map becomes an empty string
				// rather than null.
				Map wlanInfo = TerminalInfo.parseStoredInfo("pref_wifi_info", wifi);
				if ((wlanInfo != null) && (wlanInfo.size() > 0)) {
					tif.setWlanSsid(wlanInfo.get("wlanSsid") != null ? wlanInfo.get("wlanSsid").toString() : "");
					tif.setWlanRssi(wlanInfo.get("wlanRssi") != null ? wlanInfo.get("wlanRssi").toString() : "");
					tif.setWlanAcName(wlanInfo.get("wlanAcName") != null ? wlanInfo.get("wlanAcName").toString() : "");
					tif.setWlanUserIp(wlanInfo.get("wlanUserIp") != null ? wlanInfo.get("wlanUserIp").toString() : "");
					tif.setWlanAcIp(wlanInfo.get("wlanAcIp") != null ? wlanInfo.get("wlanAcIp").toString() : "");
					tif.setWlanNasid(wlanInfo.get("wlanNasid") != null ? wlanInfo.get("wlanNasid").toString() : "");
				}
			}

			if (loginInfo != null && loginInfo.length() > 0) {
				Map loInto = TerminalInfo.parseStoredInfo("pref_login_info", loginInfo);

				if ((loInto != null) && (loInto.size() > 0)) {
					tif.setMobileNo(loInto.get("mobileNo") != null ? loInto.get("mobileNo").toString() : "");
					tif.setImsi(loInto.get("imsi") != null ? loInto.get("imsi").toString() : "");
					tif.setIccid(loInto.get("iccid") != null ? loInto.get("iccid").toString() : "");
					tif.setLoginTime(loInto.get("loginTime") != null ? loInto.get("loginTime").toString() : "");
					// Until logout data says otherwise, logout time equals login time and usage
					// and flow are 0. A session with no recorded logout is therefore reported as
					// zero length.
					tif.setLogoutTime(tif.getLoginTime());
					tif.setResUsage("0");
					tif.setTotalFlow("0");
				}

				// Logout data is merged only when login data exists, and it overrides the zero
				// defaults set just above.
				if (logoutInfo != null && logoutInfo.length() > 0) {
					Map lInfo = TerminalInfo.parseStoredInfo("pref_login_info", logoutInfo);

					if ((lInfo != null) && (lInfo.size() > 0)) {
						tif.setLogoutTime(lInfo.get("logoutTime") != null ? lInfo.get("logoutTime").toString() : "");
						tif.setResUsage(lInfo.get("resUsage") != null ? lInfo.get("resUsage").toString() : "");
						tif.setTotalFlow(lInfo.get("totalFlow") != null ? lInfo.get("totalFlow").toString() : "");
					}
				}
			}

			if (location != null && location.length() > 0) {
				Map lInfo = TerminalInfo.parseStoredInfo("pref_location_info", location);

				if ((lInfo != null) && (lInfo.size() > 0)) {
					tif.setLongitude(lInfo.get("longitude") != null ? lInfo.get("longitude").toString() : "");
					tif.setLatitude(lInfo.get("latitude") != null ? lInfo.get("latitude").toString() : "");
					tif.setCid(lInfo.get("cid") != null ? lInfo.get("cid").toString() : "");
					tif.setLac(lInfo.get("lac") != null ? lInfo.get("lac").toString() : "");
					tif.setLfc(lInfo.get("lfc") != null ? lInfo.get("lfc").toString() : "");
				}
			}

			// The upload result goes to UploadCallback. The uploaded record describes the previous
			// session, while the request parameters are built from the new session's info.
			UploadTask task = new UploadTask();
			task.setListener(new UploadCallback(this));

			UploadParameters params = RequestBuilder.create(context, info);

			task.upload(params, tif);
		}

		// From here on the preferences are rewritten for the new session, which recordLogout and
		// the next recordLogin both read.
		PrefsUtil.savePref(context, "pref_logined_ssid", info.getFirstValue());
		saveWifiInfo(info);

		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = PrefsUtil.getImsi(mTelephonyMgr);
		// The mobile number defaults to the fifth value of info.
		String mobileNo = info.getFifthValue();

		// On CMCC-AUTO, the saved network's EAP identity with double quotes removed replaces the
		// mobile number when it is non-empty.
		if ("CMCC-AUTO".equals(info.getFirstValue())) {
			WifiConfiguration config = WifiUtils.findConfiguration(
					(WifiManager) context.getSystemService(Context.WIFI_SERVICE), "CMCC-AUTO");
			if (config != null) {
				String loginName = WifiUtils.getIdentity(config);

				if ((loginName != null) && (loginName.length() > 0))
					mobileNo = loginName.replace("\"", "");
			}
		}

		Map inputInfo = new HashMap();
		inputInfo.put("mobileNo", mobileNo);
		inputInfo.put("imsi", imsi);
		inputInfo.put("iccid", PrefsUtil.getIccid(mTelephonyMgr));
		// The same timestamp is stored formatted inside the login JSON and as raw milliseconds for
		// recordLogout's duration.
		Long currTime = System.currentTimeMillis();
		inputInfo.put("loginTime", PrefsUtil.formatTime(currTime, "yyyy-MM-dd HH:mm:ss"));

		// Traffic counter at login; recordLogout subtracts it from the counter at logout.
		long loginByte = PrefsUtil.getNetCount();

		PrefsUtil.savePref(context, "pref_login_info", TerminalInfo.toJson(inputInfo));
		// Emptying the logout info lets recordLogout write once for this session.
		PrefsUtil.savePref(context, "pref_logout_info", "");
		PrefsUtil.savePref(context, "pref_login_time_long", currTime.toString());
		PrefsUtil.savePref(context, "pref_netcount_start_long", String.valueOf(loginByte));

		// Location is reset to zeros for every new session.
		Map locationInfo = new HashMap();
		locationInfo.put("lfc", "0");
		locationInfo.put("longitude", "0");
		locationInfo.put("latitude", "0");
		locationInfo.put("lac", "0");
		locationInfo.put("cid", "0");

		PrefsUtil.savePref(context, "pref_location_info", TerminalInfo.toJson(locationInfo));
	}

	/**
	 * 记录注销信息
	 * 
	 * @param ssid
	 *            wifi名称
	 */
	public final void recordLogout(String ssid) {
		// Records a logout only for the SSID last passed to recordLogin, and only once per
		// session. A non-empty logout entry blocks later calls until the next recordLogin clears
		// it.
		String loginedWifi = PrefsUtil.getPref(context, "pref_logined_ssid");
		String logoutInfo = PrefsUtil.getPref(context, "pref_logout_info");

		if ((loginedWifi != null) && (loginedWifi.equals(ssid)) && ((logoutInfo == null) || (logoutInfo.length() == 0))) {
			Map outputInfo = new HashMap();

			String logincount = PrefsUtil.getPref(context, "pref_login_time_long");
			String countBeginStr = PrefsUtil.getPref(context, "pref_netcount_start_long");

			long logincountlong = PrefsUtil.parseLongPref(logincount);
			long countBeginlong = PrefsUtil.parseLongPref(countBeginStr);

			long logoutcountlong = System.currentTimeMillis();

			outputInfo.put("logoutTime", PrefsUtil.formatTime(logoutcountlong, "yyyy-MM-dd HH:mm:ss"));

			// Duration in whole seconds, skipped when no login time was stored or the clock did
			// not advance. For example, login at 1,000,000 ms and logout at 1,095,500 ms give 95.
			if ((logincountlong != 0L) && (logoutcountlong - logincountlong > 0L)) {
				outputInfo.put("resUsage", String.valueOf((logoutcountlong - logincountlong) / 1000L));
			}

			long logoutByte = PrefsUtil.getNetCount();

			if (logoutByte - countBeginlong > 0L) {
				// Traffic since login divided by 1024 and truncated, so a difference of 5,000
				// gives 4. No entry is written when the counter did not grow.
				long totalflow = (logoutByte - countBeginlong) / 1024L;
				outputInfo.put("totalFlow", String.valueOf(totalflow));
			}

			PrefsUtil.savePref(context, "pref_logout_info", TerminalInfo.toJson(outputInfo));
			// The start markers are cleared once used; recordLogin sets them again.
			PrefsUtil.savePref(context, "pref_login_time_long", "");
			PrefsUtil.savePref(context, "pref_netcount_start_long", "");
		}
	}

	/**
	 * Builds the wifi JSON for the new session: the SSID and the signal level of the matching scan
	 * result. For CMCC, CMCC-EDU and CMCC-WEB it also stores the AC name, user IP and AC IP from
	 * info's second to fourth values.
	 */
	private void saveWifiInfo(WifiInfo2 info) {
		Map inputInfo = new HashMap();

		ScanResult scanInfo = null;
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List scanResults = mWifiManager.getScanResults();
		if (scanResults != null) {
			// Walks from the end of the list and stops at the first match, so the last matching
			// entry wins. Results with empty SSIDs are skipped, and SSIDs are trimmed before
			// comparing.
			for (int i = scanResults.size() - 1; i >= 0; --i) {
				ScanResult sr = (ScanResult) scanResults.get(i);
				if (TextUtils.isEmpty(sr.SSID))
					continue;
				if (info.getFirstValue().equals(sr.SSID.trim())) {
					scanInfo = sr;
					break;
				}
			}
		}
		inputInfo.put("wlanSsid", info.getFirstValue());

		// RSSI is stored only when a match was found; otherwise recordLogin later reports an empty
		// string.
		if (scanInfo != null) {
			inputInfo.put("wlanRssi", String.valueOf(scanInfo.level));
		}

		if (("CMCC".equals(info.getFirstValue())) || ("CMCC-EDU".equals(info.getFirstValue()))
				|| ("CMCC-WEB".equals(info.getFirstValue()))) {
			inputInfo.put("wlanAcName", info.getSecondValue());
			inputInfo.put("wlanUserIp", info.getThirdValue());
			inputInfo.put("wlanAcIp", info.getFourthValue());
		}

		// The NAS id is always stored empty.
		inputInfo.put("wlanNasid", "");

		PrefsUtil.savePref(context, "pref_wifi_info", TerminalInfo.toJson(inputInfo));
	}
}
