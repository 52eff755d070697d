/*
 * Decides whether to show a high-priority notification about a nearby hotspot and samples scan
 * data for reporting. showPopupNotification first runs reportScanDots, then needPopup, which
 * applies time, screen, network and configuration checks before matching scan results against
 * ssidList and a Bloom filter file. With a stay duration set, the first match only starts a delay,
 * and PopupDelayTask repeats the call afterwards so the notification shows only if a hotspot still
 * matches. popupSsid and popupBssid carry the match from needPopup to the notification.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.service.WifiService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 监控WIFI扫描结果，根据需要显示通知栏提示
 */
public class PopupManager {

	public final static String LOGTAG = "Push";

	/**
	 * When true, every popup attempt also runs the scan-sample report.
	 */
	public static boolean enabled = true;

	private Context context;
	private Handler handler;

	private String popupSsid = "";
	private String popupBssid = "";

	/**
	 * Only PopupDelayTask sets 2; since a delay starts only from 0, state 2 makes the next
	 * matching call notify immediately and reset to 0.
	 */
	int stayState = 0; // 0 初始化状态 1 wifi驻留倒数状态 2 wifi停驻结束
	
	private String userId = null;

	/**
	 * One record is reused for every sample; collectAndSend overwrites its data and end time.
	 */
	private TraceRecord collectItem = null;

	/**
	 * The context must be a WifiService, because it is cast to one later; new Handler() binds to
	 * the calling thread's Looper, so construction needs a thread that has one.
	 */
	public PopupManager(Context context) {
		this.context = context;
		handler = new Handler();
		userId = StatsStore.generateId(context);
		collectItem = new TraceRecord("3", "hq_wifi", System.currentTimeMillis(), userId);
	}


	/**
	 * WIFI扫描信息回调
	 */

	public void showPopupNotification() {
		
		if (enabled) {
			reportScanDots();
		}

		// Cleared after reportScanDots, which also writes popupSsid, so the notification uses only
		// what needPopup sets.
		popupSsid = "";
		popupBssid = "";
		
		Logger.errorToLogcat(LOGTAG, "call popupNotification enter 1 isStaying = " + stayState);
		if (stayState == 1) {
			Logger.errorToLogcat(LOGTAG, "popupNotification isStaying now ====== ===== ==== ===== ===== ");
			return;
		}

		long ts = System.currentTimeMillis();
		if (!needPopup(ts)) {
			return;
		}
		
		// 判断是否是手机状态
		if (!NetworkUtil.isBackground(HotspotConfigManager.getContext()) && !HotspotConfigManager.testMode) {
			Logger.errorToLogcat(LOGTAG, "popupNotification is not background");
			return;
		}
		
		Logger.errorToLogcat(LOGTAG, "call popupNotification n_stay = " + HotspotConfigManager.getInstance().stayDuration);
		// Example: stayDuration 30 in state 0 sets state 1 and posts PopupDelayTask for 30000 ms;
		// when it fires, state is 2, this branch is skipped, and the notification shows if
		// needPopup still finds a match.
		if (HotspotConfigManager.getInstance().stayDuration > 0 && stayState == 0) {
			stayState = 1;
			handler.postDelayed(new PopupDelayTask(this), HotspotConfigManager.getInstance().stayDuration * 1000);
		} else {
			stayState = 0;

			// subMessage is a format string taking the SSID, e.g. "%s nearby" with SSID Cafe gives
			// "Cafe nearby".
			String subTitle = String.format(HotspotConfigManager.getInstance().subMessage, popupSsid);
			WifiService wifiService = (WifiService) context;
			if (wifiService != null) {
				wifiService.getNotificationHelper().showHighPriorityNotification(popupSsid, popupBssid, HotspotConfigManager.getInstance().message, subTitle);
				// isInPopupPeriod measures syncInterval from this saved time.
				PushPrefs.saveLong(context, "notice_time", ts);
				if (HotspotConfigManager.getInstance().dotCount == 1) {
					ApiHelper.reportHqView();
				}
			}
		}
	}

	/**
	 * Cancels any shown high-priority notification; needPopup calls this before looking up
	 * hotspots.
	 */
	public void stopScan() {
		WifiService wifiService = (WifiService) context;
		if (wifiService != null) {
			wifiService.getNotificationHelper().cancelHighPriority();
		}
	}

	private void logScanResults(List<ScanResult> results) {
		if (results == null) {
			return;
		}

		for (ScanResult r : results) {
			int level = calculateLevel(r.level, 101);
			Logger.errorToLogcat(LOGTAG, "ssid = " + r.SSID + " mac = " + r.BSSID + " level = " + level);

			// write to sdcard file for debug
			writeDumpFile(r.BSSID + r.SSID + " " + level + "; \n");
		}
	}

	/**
	 * 在存储根目录下创建子目录，返回其中文件的路径
	 */
	public static String buildDumpPath(String childDir, String fileame) {
		// The child directory is appended to the root with no separator added, so childDir must
		// carry its own leading separator when one is needed.
		String parentDir = StorageUtil.getRootDir();
		String dir = parentDir + childDir;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir + "/" + fileame;
	}

	/**
	 * 记录日志用
	 * 
	 * @param msg
	 */
	private void writeDumpFile(String msg) {
		// Does nothing outside test mode; there, each message is appended to dump.txt under the
		// download path, and errors are only logged.
		if (HotspotConfigManager.testMode) {
			try {
				String path = HotspotConfigManager.getInstance().downloadPath;
				File dirFile = new File(path);
				File muluFile = new File(buildDumpPath(path, "dump.txt"));
				if (!dirFile.exists()) {
					Logger.errorToLogcat(LOGTAG, "Create dir path:" + path);
					dirFile.mkdir();
				}
				if (!muluFile.exists()) {
					Logger.errorToLogcat(LOGTAG, "Create dump file:" + "dump.txt");
					muluFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(muluFile, true);
				byte[] bytes = msg.getBytes();
				fos.write(bytes);
				fos.close();
			} catch (Exception e) {
				Logger.errorToLogcat("TestFile", "Error on writeFilToSD.");
				e.printStackTrace();
			}
		}
	}

	/*
	 * 信号强度转换
	 */
	private int calculateLevel(int rssi, int numLevels) {
		// With numLevels 101 the result is 0 to 100, the scale minSignal is compared on;
		// Integer.MAX_VALUE maps to 0 and an exception yields the top level.
		try {
			if (rssi == Integer.MAX_VALUE) {
				rssi = 0;
			} else {
				rssi = WifiManager.calculateSignalLevel(rssi, numLevels);
			}
		} catch (Exception e) {
			rssi = numLevels - 1;
		}
		return rssi;
	}

	private boolean isInPopupPeriod(long ts) {

		// 1. check time
		if (HotspotConfigManager.testMode) {
			return true;
		} else {
			long last = PushPrefs.getLong2(context, "notice_time");
			// syncInterval is in seconds, e.g. 3600 requires at least 3600000 ms since
			// notice_time.
			if ((ts - last) < HotspotConfigManager.getInstance().syncInterval * 1000) {
				Logger.errorToLogcat(LOGTAG, "(ts - time) < FreeWifiSDK.getInstance().n_interval * 1000");
				return false;
			}
		}

		// 2. days
		boolean isPopupDate = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Days match only as exact eight-digit yyyyMMdd strings.
		String now = sdf.format(Calendar.getInstance().getTime());
		ArrayList<String> days_list = HotspotConfigManager.getInstance().dayList;

		for (String s : days_list) {
			if (TextUtils.isEmpty(s)) {
				continue;
			}
			Logger.errorToLogcat(LOGTAG, "now = " + now + " s = " + s);
			if (now.equals(s)) {
				isPopupDate = true;
				break;
			}
		}

		// 当日期配置不为空的时候进行校验，配置为空不进行限制
		if (!isPopupDate && days_list.size() > 0) {
			Logger.errorToLogcat(LOGTAG, "(!isPopupDate && days_list.size() > 0)");
			return false;
		}

		// check hour
		{
			Time t = new Time();
			t.setToNow();
			int hour = t.hour;
			ArrayList<String> hourlist = HotspotConfigManager.getInstance().hourList;
			for (String s : hourlist) {
				if (TextUtils.isEmpty(s)) {
					continue;
				}
				// Ranges are start-end hours, start inclusive and end exclusive: "8-12" matches
				// hours 8 to 11. An entry without a dash or with non-numeric parts throws.
				int index = s.indexOf("-");
				int start = Integer.valueOf(s.substring(0, index));
				int end = Integer.valueOf(s.substring(index + 1, s.length()));
				if (hour >= start && hour < end) {
					return true;
				}
			}

			// An empty hour list means no restriction; a non-empty list with no matching range
			// returns false.
			if (hourlist.size() <= 0) {
				return true;
			}
		}

		Logger.errorToLogcat(LOGTAG, "checkPeriodCorrect finally return false");
		return false;
	}

	/**
	 * Checks run in order, each returning false on failure: connectivity when netType is 1, time
	 * period, screen, Wi-Fi enabled, not already on Wi-Fi, download configured. A result then
	 * qualifies at or above minSignal, if not EAP, by SSID list or Bloom filter.
	 */
	private boolean needPopup(long ts) {

		boolean popup = false;

		Logger.errorToLogcat(LOGTAG, "call needPopup_f enter ");
		writeDumpFile("========================================================================================== \n");

		if (HotspotConfigManager.getInstance().netType == 1) {
			if (!NetworkUtil.isConnected(context)) {
				return popup;
			}
		}

		if (!isInPopupPeriod(ts)) {
			Logger.errorToLogcat(LOGTAG, "checkPeriodCorrect not need popup");
			return popup;
		}

		Logger.errorToLogcat(LOGTAG, "call needPopup_f after check period");

		// 0, 屏幕状态
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// With the screen off, the check continues only when blackNoticeCount is non-zero.
		if (!pm.isScreenOn() && HotspotConfigManager.getInstance().blackNoticeCount == 0) {
			return popup;
		}

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// 1, check wifi manager enabled
		if (wifiManager == null || !wifiManager.isWifiEnabled()) {
			return popup;
		}

		// 测试模式下忽略
		if (!HotspotConfigManager.testMode) {
			if (NetworkUtil.isWifiConnected(context)) {
				return popup;
			}
		}

		// 2 检查下载地址和BloomFilter
		if (TextUtils.isEmpty(HotspotConfigManager.getInstance().downloadUrl) || TextUtils.isEmpty(HotspotConfigManager.getInstance().downloadPath)) {
			Logger.errorToLogcat(LOGTAG, "FreeWifiSDK.getInstance().d_download_url = " + HotspotConfigManager.getInstance().downloadUrl);
			Logger.errorToLogcat(LOGTAG, "FreeWifiSDK.getInstance().d_download_path = " + HotspotConfigManager.getInstance().downloadPath);
			return popup;
		}

		// 3, query bloom filter
		stopScan();

		Logger.errorToLogcat(LOGTAG, "needPopup_f query bloomfilter");
		BloomFilter bloomFilter = new BloomFilter();
		String oFile = HotspotConfigManager.constructFilePath(HotspotConfigManager.getInstance().downloadPath, HotspotConfigManager.getInstance().downloadUrl);
		Logger.errorToLogcat(LOGTAG, "oFile = " + oFile);
		// If loading fails, check stays false and every Bloom lookup below is skipped, leaving
		// only SSID-list matches.
		boolean check = bloomFilter.load(oFile);

		// 4, query wifi list
		List<ScanResult> results = wifiManager.getScanResults();

		{
			// debug info
			if (HotspotConfigManager.debugMode) {
				logScanResults(results);
			}
		}

		writeDumpFile("-------------------------------------------------------------------------------------- \n");

		if (results == null) {
			Logger.errorToLogcat(LOGTAG, "needPopup_f return false");
			return false;
		}

		for (ScanResult r : results) {

			int nLevel = calculateLevel(r.level, 101);
			Logger.errorToLogcat(LOGTAG, "ssid = " + r.SSID + " mac = " + r.BSSID + " level = " + nLevel);

			if (nLevel >= HotspotConfigManager.getInstance().minSignal) {

				if (r != null && r.capabilities != null && r.capabilities.contains("EAP")) {
					Logger.errorToLogcat(LOGTAG, "hq wifi do not popup EAP ap");
					continue;
				}

				Logger.errorToLogcat(LOGTAG, "signal level larger than ");

				// check ssid
				ArrayList<String> ssid_list = HotspotConfigManager.getInstance().ssidList;
				int size = ssid_list.size();

				for (int i = 0; i < size; i++) {
					// Normally the first match returns at once with an empty BSSID; in debug mode
					// matches are only dumped and scanning continues.
					if (ssid_list.get(i).equals(r.SSID)) {
						if (!HotspotConfigManager.debugMode) {
							popupSsid = r.SSID;
							popupBssid = "";
							return true;
						} else {
							popupSsid = r.SSID + " \n";
							writeDumpFile(popupSsid);
						}
					}
				}

				// check bssid and ssid
				String src = r.BSSID + r.SSID;
				boolean result = false;
				if (check) {
					try {
						result = bloomFilter.contains(src, oFile);
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
				Logger.errorToLogcat(LOGTAG, src + " result = " + result);
				if (result) {
					if (!HotspotConfigManager.debugMode) {
						popupSsid = r.SSID;
						popupBssid = r.BSSID;
						return true;
					} else {
						popupSsid = r.SSID + " \n";
						writeDumpFile(popupSsid);
					}
				}
			} else {
				Logger.errorToLogcat(LOGTAG, "signal level smaller than 80");
			}
		}

		// Reached without an early return, which happens in debug mode; any match recorded there
		// still yields true.
		if (!TextUtils.isEmpty(popupSsid)) {
			Logger.errorToLogcat(LOGTAG, "hotspos = " + popupSsid);
			return true;
		}

		Logger.errorToLogcat(LOGTAG, "needPopup_f return false");
		return popup;
	}

	/**
	 * 定时采集数据
	 */
	private void reportScanDots() {
		// popupSsid is reused as an accumulator of matched names and decides whether the sample is
		// sent.
		popupSsid = "";
		try {
			long ts = System.currentTimeMillis();
			long time = PushPrefs.getLong2(context, "scan_dot_ts");
			// At most one sample per ten minutes, but scan_dot_ts is saved only when a sample is
			// sent, so scans without matches do not restart the wait.
			if ((ts - time) < 10 * 60 * 1000) {
				Logger.errorToLogcat(LOGTAG, "(ts - time) < 600 * 1000");
				return;
			}

			JSONObject jo = new JSONObject();
			jo.put("time", ts);

			// 1, db
			BloomFilter bloomFilter = new BloomFilter();
			String path = HotspotConfigManager.constructFilePath(HotspotConfigManager.getInstance().downloadPath, HotspotConfigManager.getInstance().downloadUrl);
			boolean check = bloomFilter.load(path);

			if (TextUtils.isEmpty(path)) {
				Logger.errorToLogcat(LOGTAG, "db file path null");
				return;
			}

			File dbfile = new File(path);
			if (!dbfile.exists() || !dbfile.isFile()) {
				Logger.errorToLogcat(LOGTAG, "db file not exists");
				return;
			}

			jo.put("db_name", dbfile.getName());
			jo.put("db_md5", Encoder.md5OfFile(dbfile));

			if (!check) {
				Logger.errorToLogcat(LOGTAG, "db file corrupt");
				return;
			}

			jo.put("file_corrupt", "f");
			// 2, list
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> results = wifiManager.getScanResults();

			JSONArray arr = new JSONArray();
			if (results != null) {
				for (ScanResult r : results) {
					JSONObject jb = new JSONObject();

					int nLevel = calculateLevel(r.level, 101);
					// A network counts as open only when capabilities is exactly "[ESS]".
					boolean hasPwd = !"[ESS]".equals(r.capabilities);

					Logger.errorToLogcat(LOGTAG, "writeDotToSD signal level larger than " + HotspotConfigManager.getInstance().minSignal);
					ArrayList<String> ssid_list = HotspotConfigManager.getInstance().ssidList;
					boolean isInSsidList = false;
					int size = ssid_list.size();

					// Unlike needPopup, every result is listed regardless of signal or EAP; the
					// name is added once per matching list entry and once more for a Bloom hit.
					for (int i = 0; i < size; i++) {
						if (ssid_list.get(i).equals(r.SSID)) {
							popupSsid += r.SSID + " ";
							isInSsidList = true;
						}
					}

					String src = r.BSSID + r.SSID;
					boolean result = false;
					try {
						result = bloomFilter.contains(src, path);
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}

					if (result) {
						popupSsid += r.SSID + " ";
					}

					jb.put("ssid", r.SSID);
					jb.put("mac", r.BSSID);
					jb.put("level", nLevel);
					jb.put("hasPwd", hasPwd);
					if (isInSsidList) {
						jb.put("InDb", isInSsidList);
					} else {
						jb.put("InDb", result);
					}
					arr.put(jb);
				}
			}

			boolean popFlag = false;
			int pop = 0;
			// pop alone decides sending; popFlag is cleared by the screen, network and URL checks,
			// so it reports whether a popup would have been allowed.
			if (!TextUtils.isEmpty(popupSsid)) {
				popFlag = true;
				pop = 1;
			}

			jo.put("apinfos", arr);

			// 3 screen off or on
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!pm.isScreenOn() && HotspotConfigManager.getInstance().blackNoticeCount == 0) {
				jo.put("screenoff", "t");
				popFlag = false;
			} else {
				jo.put("screenoff", "f");
			}

			// 4 wifi type
			if (HotspotConfigManager.getInstance().netType == 1) {
				if (!NetworkUtil.isConnected(context)) {
					jo.put("network", "no");
					popFlag = false;
				}
			}

			// A Wi-Fi connection overwrites any earlier network value; if none was set, mobile is
			// reported.
			if (NetworkUtil.isWifiConnected(context)) {
				jo.put("network", "wifi");
				popFlag = false;
			}

			if (!jo.has("network")) {
				jo.put("network", "mobile");
			}

			// 5 url
			if (TextUtils.isEmpty(HotspotConfigManager.getInstance().downloadUrl) || TextUtils.isEmpty(HotspotConfigManager.getInstance().downloadPath)) {
				jo.put("url", "none");
				popFlag = false;
			}

			jo.put("pop", popFlag);
			// 记录采样点
			if (pop != 0) {
				collectAndSend(jo);
				PushPrefs.saveLong(context, "scan_dot_ts", ts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the sample as an event with the current time as its end time.
	 */
	private void collectAndSend(JSONObject data) {
		if (collectItem == null) {
			return;
		}
		
		collectItem.setData(data);
		long et= System.currentTimeMillis();
		collectItem.setEndTime(String.valueOf(et));
		Logger.errorToLogcat(LOGTAG, "collect PushDdConnect Collect.add " + collectItem.toString());
		StatsStore.insertEvent(Application.getInstance(), collectItem);
	}



}
