/*
 * Holds one process-wide hotspot notification configuration, read from PushPrefs at construction,
 * and coordinates config syncing, popup notifications and the download of a database file. init
 * creates the single instance once. The static helpers act on that instance and do nothing while
 * it is null, so init must run first. startSyncConfig and tryDownloadDb rate-limit their work with
 * timestamps kept in PushPrefs. downloadDb checks download state, storage, Wi-Fi, URL and MD5
 * before handing off to Downloader, and the static file helpers build local paths under the
 * storage root and prune old files.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HotspotConfigManager {
    public static String apiUrl = "http://api.service.example/intf.php";
    public static String testApiUrl = "http://qa.api.service.example/intf.php";
    public static HotspotConfigManager instance;
    /**
     * When true, startSyncConfig replaces the stored interval with 30 seconds, so a sync can run
     * every half minute.
     */
    public static boolean testMode = false;
    public static boolean debugMode = false;
    /**
     * Static and overwritten by every constructor call, so it holds the key of the most recently
     * constructed manager.
     */
    public static String sessionKey = "";
    public static String OFF_VALUE = "0";
    public static String ON_VALUE = "1";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so tryDownloadDb starts at most one download check per
     * day.
     */
    private final long dbCheckIntervalMs = 24 * 60 * 60 * 1000;// 一天
    // 下载的db地址
    public String downloadPath = "";
    public String downloadUrl = "";
    // 下载完成md5
    public String downloadMd5 = "";
    // 通知信息
    public String message = "";
    public int blackNoticeCount = 0;
    public int minSignal = 0;
    public ArrayList<String> ssidList = new ArrayList<String>();
    public ArrayList<String> hourList = new ArrayList<String>();
    /**
     * In seconds (86,400 by default), and replaced only by a nonzero stored n_interval.
     */
    public int syncInterval = 24 * 60 * 60;
    public int stayDuration = 1000;
    public int dotCount = 0;
    public ArrayList<String> dayList = new ArrayList<String>();
    // 子文案
    public String subMessage = "";
    public int netType = 1;
    /**
     * In seconds; startSyncConfig multiplies it by 1000, so the default 86,400 becomes a
     * 86,400,000 ms minimum gap between syncs.
     */
    public int nextGetInterval = 24 * 60 * 60;
    private ConfigSyncer configSyncer;
    private PopupManager pushNotifier;
    private Context context;
    private static final String TAG = HotspotConfigManager.class
            .getSimpleName();
    private Downloader dbDownloader;
    /**
     * Guards startDownload so two threads in downloadDb on this instance cannot start the
     * downloader at the same time.
     */
    private Object dbLock = new Object();

    /**
     * Calling the constructor directly does not replace the static instance, but it still
     * overwrites the static sessionKey.
     */
    public HotspotConfigManager(Context context, String sessionKey) {
        this.context = context;
        configSyncer = new ConfigSyncer();
        pushNotifier = new PopupManager(context);
        HotspotConfigManager.sessionKey = sessionKey;
        this.dbDownloader = new Downloader(this.context);
        loadConfig();
    }

    /**
     * Strings and ints come straight from PushPrefs. The three JSON arrays are appended element by
     * element with optString, so non-string elements are kept in string form. Malformed JSON
     * throws before the loop starts, which leaves that list empty.
     */
    private void loadConfig() {
        downloadPath = PushPrefs.getString3(context, "d_download_path");
        downloadUrl = PushPrefs.getString3(context, "d_download_url");
        downloadMd5 = PushPrefs.getString3(context, "d_md5");
        message = PushPrefs.getString3(context, "n_message");
        subMessage = PushPrefs.getString3(context, "n_sub_message");
        netType = PushPrefs.getIntDefaultOne(context, "n_net_type");
        blackNoticeCount = PushPrefs.getInt2(context, "n_black_notice");
        minSignal = PushPrefs.getInt2(context, "n_min_signal");
        String ssidArr = PushPrefs.getString3(context, "n_ssid_array");
        // An empty or missing stored array is skipped, so the list stays empty and no parse is
        // attempted.
        if (!TextUtils.isEmpty(ssidArr)) {
            try {
                JSONArray jEvents = new JSONArray(ssidArr);
                int count = jEvents.length();
                for (int i = 0; i < count; i++) {
                    String ssid = jEvents.optString(i);
                    CallerLog.debug(TAG, "index:" + i + " " + ssid);
                    ssidList.add(ssid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String hArr = PushPrefs.getString3(context, "n_hour");
        if (!TextUtils.isEmpty(hArr)) {
            try {
                JSONArray jEvents = new JSONArray(hArr);
                int count = jEvents.length();
                for (int i = 0; i < count; i++) {
                    String hour = jEvents.optString(i);
                    CallerLog.debug(TAG, "index:" + i + " " + hour);
                    hourList.add(hour);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String dArr = PushPrefs.getString3(context, "n_day");
        if (!TextUtils.isEmpty(dArr)) {
            try {
                JSONArray jEvents = new JSONArray(dArr);
                int count = jEvents.length();
                for (int i = 0; i < count; i++) {
                    String day = jEvents.optString(i);
                    CallerLog.debug(TAG, "index:" + i + " " + day);
                    dayList.add(day);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A stored value of 0 counts as unset and keeps the default; for example, n_interval 0
        // leaves syncInterval at 86,400, while 3,600 replaces it.
        if (PushPrefs.getInt2(context, "n_interval") != 0) {
            syncInterval = PushPrefs.getInt2(context, "n_interval");
        }
        if (PushPrefs.getInt2(context, "n_stay") != 0) {
            stayDuration = PushPrefs.getInt2(context, "n_stay");
        }
        if (PushPrefs.getInt2(context, "n_next_get") != 0) {
            nextGetInterval = PushPrefs.getInt2(context, "n_next_get");
        }
        dotCount = PushPrefs.getInt2(context, "n_dot");
    }

    public static HotspotConfigManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls with a different context or session
     * key return the existing one unchanged and never touch sessionKey.
     */
    public static HotspotConfigManager init(Context context, String sessionKey) {
        if (instance == null) {
            instance = new HotspotConfigManager(context, sessionKey);
        }
        return instance;
    }

    public static Context getContext() {
        if (instance != null) {
            return instance.context;
        }
        return null;
    }

    /**
     * Shows the popup only when an instance with a context exists and PreferenceUtils reports
     * notices enabled; otherwise it only logs.
     */
    public static void showPopupNotification() {
        CallerLog.errorToLogcat(TAG, "popupNotification enter");
        if (instance != null && instance.context != null) {
            if (PreferenceUtils.isNoticeEnabled()) {
                CallerLog
                        .errorToLogcat(TAG,
                                "call mInstance.mPush.popupNotification");
                instance.pushNotifier.showPopupNotification();
            }

        }
    }

    /**
     * Cancelling here means stopping the PopupManager scan; it does nothing while no instance
     * exists.
     */
    public static void cancelPushNotification() {
        CallerLog.errorToLogcat(TAG, "cancelNotification enter");
        if (instance != null && instance.context != null) {
            CallerLog.errorToLogcat(TAG, "call mInstance.mPush.cancelNotification");
            instance.pushNotifier.stopScan();
        }
    }

    public static void syncConfigNow() {
        CallerLog.errorToLogcat(TAG, "call mInstance.startSyncConfig(");
        if (instance != null) {
            instance.startSyncConfig(instance.context);
        }
    }

    public static void tryDownloadDbNow() {
        CallerLog.errorToLogcat(TAG, "call mInstance.tryDownloadDB(");
        if (instance != null) {
            instance.tryDownloadDb(instance.context);
        }
    }

    /**
     * Reads last_sync_wifi_time through the context parameter, but checks connectivity with the
     * instance's own context. The interval comes from the static instance, which must already be
     * set.
     */
    public void startSyncConfig(Context context) {
        boolean isConnected = NetworkUtil.isConnected(this.context);
        if (isConnected) {
            long lastSyncTime;
            long duraion;
            long curTime = System.currentTimeMillis();
            lastSyncTime = PushPrefs.getLong2(context, "last_sync_wifi_time");
            // Converts seconds to milliseconds; for example, with nextGetInterval 86,400 a sync
            // runs only when more than 86,400,000 ms have passed since the stored timestamp.
            duraion = getInstance().nextGetInterval * 1000;
            if (testMode) {
                duraion = 1 * 30 * 1000;
            }

            CallerLog.errorToLogcat(TAG,
                    "call startSyncConfig mInstance.mSyncConfig.sync curTime = "
                            + curTime + " lastSyncTime = " + lastSyncTime
                            + " duraion = " + duraion);
            // The comparison is strict, so an elapsed time exactly equal to the interval does not
            // trigger a sync. This method reads the timestamp but never writes it.
            if (curTime - lastSyncTime > duraion) {
                if (instance != null) {
                    CallerLog.errorToLogcat(TAG,
                            "call mInstance.mSyncConfig.sync");
                    instance.configSyncer.syncConfig(instance.context);
                }
            }
        } else {
            CallerLog.errorToLogcat(TAG,
                    "startSyncConfig there is no network connection");
        }

    }

    /**
     * Runs only on Wi-Fi. It saves the check timestamp before calling downloadDb, so an attempt
     * that downloadDb abandons early (no storage, no URL) still uses up that day's check.
     */
    public void tryDownloadDb(Context context) {
        boolean isConnected = NetworkUtil.isWifiConnected(this.context);
        if (isConnected) {
            long lastSyncTime;
            long curTime = System.currentTimeMillis();
            lastSyncTime = PushPrefs.getLong2(context,
                    "last_check_download_hq_db_time");
            CallerLog.errorToLogcat(TAG,
                    "call tryDownloadDB mInstance.mSyncConfig.sync curTime = "
                            + curTime + " lastSyncTime = " + lastSyncTime);
            if (curTime - lastSyncTime > dbCheckIntervalMs) {
                // The time is read again just before saving it, so the stored value reflects when
                // the check actually passed.
                curTime = System.currentTimeMillis();
                PushPrefs.saveLong(this.context,
                        "last_check_download_hq_db_time", curTime);
                downloadDb();
            }
        } else {
            CallerLog.errorToLogcat(TAG,
                    "tryDownloadDB there is no wifi connection");
        }
    }

    /**
     * The guards run in order: a download already in progress, external storage, Wi-Fi, then a URL
     * and an MD5. The first failing guard logs and returns without side effects.
     */
    public void downloadDb() {
        if (DownloadPool.isDownloading) {
            CallerLog.errorToLogcat(TAG, "downloadDb DownloadThreadPop.isDownloading");
            return;//退出下载
        }

        if (!StorageUtil.isExternalStorageMounted()) {
            CallerLog.errorToLogcat(TAG, "downloadDb sdcard is not mounted");
            return;
        }
        if (!NetworkUtil.isWifiConnected(context)) {
            CallerLog.errorToLogcat(TAG, "downloadDb wifi is not connected");
            return;
        }
        CallerLog.errorToLogcat(TAG, "enter downloadDb url = " + downloadUrl
                + " d_md5 = " + downloadMd5 + " d_download_url = " + downloadUrl);
        // Both values are required because the MD5 decides whether an existing file can be kept
        // and is also handed to the downloader.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(downloadMd5)) {
            CallerLog.errorToLogcat(TAG, "exit downloadDb not start download");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            CallerLog.errorToLogcat(TAG, "exit downloadDb not start download");
            return;
        }
        // constructFilePath also creates the target directory if it is missing, so the path is
        // usable for the existing-file check and the download.
        String localPath = constructFilePath(downloadPath, downloadUrl);
        CallerLog.errorToLogcat(TAG, "localPath = " + localPath);
        File f = new File(localPath);
        try {
            CallerLog.errorToLogcat(TAG, "enter downloadDb d_md5 = " + downloadMd5);
            //验证file的md5，如果d_md5和file的md5值相同，则不再下载；如果不同，
            // 先删掉file，然后开始下载。
            //如果未保存file的md5，则计算file的md5值。
            if (f.exists()) {
                // The file's MD5 is cached in prefs; it is computed from the file only when no
                // cached value exists, and later calls reuse the cached value without rehashing.
                String f_md5 = PushPrefs.getString3(context,
                        "stored_hq_db_file_md5");
                if (TextUtils.isEmpty(f_md5)) {
                    f_md5 = Md5Util4.md5OfFile(f);
                    PushPrefs.saveString(context, "stored_hq_db_file_md5", f_md5);
                }
                CallerLog.errorToLogcat(TAG, "enter downloadDb f_md5 = " + f_md5);

                // A matching hash means the current file is already the wanted one, so no download
                // starts.
                if (downloadMd5.equals(f_md5)) {
                    CallerLog.errorToLogcat(TAG,
                            "enter downloadDb d_md5.equals(MD5Utils.getMD5(f)");
                    return;
                } else {
                    CallerLog.errorToLogcat(TAG,
                            "enter downloadDb d_md5.equals(MD5Utils.getMD5(f) else");
                    // The stale file is deleted only while Wi-Fi is still connected; the download
                    // is started afterwards in either case.
                    if (NetworkUtil.isWifiConnected(context)) {
                        CallerLog.errorToLogcat(TAG,
                                "enter downloadDb before delete db file");
                        f.delete();
                    }
                }

            }

            // startDownload receives the URL, path and expected MD5; the lock serializes it
            // against concurrent callers on this instance.
            synchronized (dbLock) {
                CallerLog.errorToLogcat(TAG, "enter downloadDb before new DownloadDb");
                dbDownloader.startDownload(downloadUrl, localPath, downloadMd5);
            }

        } catch (IOException e) {
            // An IOException from hashing the existing file or from startDownload is logged, and
            // the method returns without retrying.
            CallerLog.errorToLogcat(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Resolves dirName under the storage root and keeps only the file named after file_md5. A
     * missing directory is ignored, and any exception during deletion is printed and swallowed.
     */
    public static void cleanupDownloadDir(String dirName, String file_md5) {
        String sd_root = StorageUtil.getRootDir();
        String path = sd_root + dirName;
        File f = new File(path);
        if (f.exists()) {
            try {
                deleteFilesExcept(path, file_md5);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only regular files directly inside dir are deleted, and subdirectories are left alone. Names
     * are compared exactly, so with md5 "abc" and files "abc" and "def", only "def" is removed. A
     * null md5 never matches, so every file is deleted.
     */
    public static void deleteFilesExcept(String dir, String md5) {
        File f = new File(dir);
        if (f.exists() && f.isDirectory()) {
            if (f.listFiles() == null || f.listFiles().length == 0) {
                return;
            }
            File[] files = f.listFiles();
            int size = f.listFiles().length;
            for (int i = 0; i < size; i++) {
                if (files[i].isFile()) {
                    if (!files[i].getName().equals(md5)) {
                        CallerLog.errorToLogcat(TAG,
                                "delete file: " + files[i].getName());
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * The path is the storage root plus dir, a slash, and FileNameUtil's file name for the URL. It
     * creates the directory as a side effect and does not check whether mkdirs succeeded.
     */
    public static String constructFilePath(String dir, String url) {
        CallerLog.errorToLogcat(TAG, "enter contructFilePath");
        String sd_root = StorageUtil.getRootDir();
        String path = sd_root + dir;
        File f = new File(path);
        if (!f.exists()) {
            CallerLog.errorToLogcat(TAG, "enter contructFilePath mkdirs");
            f.mkdirs();
        } else {
            CallerLog.errorToLogcat(TAG, "enter contructFilePath dir exists ");
        }
        String localFileName = FileNameUtil.toFileName(url);
        path += "/" + localFileName;
        return path;
    }
}
