package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A light-app download: the app the page asks for (JSON from the "webview" JS
 * interface), its download state kept in SoftDbManager's "manager" table, and
 * the files it downloads to under sdcard/u360/.
 * Download status codes (DownloadService): 1 waiting, 4 downloading, 5 paused/failed.
 * Serializable: it travels to DownloadService as the intent extra "appInfo".
 */
public class DownloadInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String APK_DIR = "sdcard/u360/apk/";
    public static final String ICON_DIR = "sdcard/u360/icon/";

    private String softId;
    private String softName;
    private String packageName;
    private long versionCode;
    private String versionName;
    private long size;
    private String logo;
    private String downloadUrl;
    private int downloadStatus = 1; // a new task waits until DownloadService starts it
    private int downloadProgress;
    private int toInstall;
    private String pageUrl;
    private String referer;

    public DownloadInfo2() {
    }

    public static DownloadInfo2 fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return new DownloadInfo2();
        } catch (NullPointerException e) {
            return new DownloadInfo2();
        }
    }

    public static DownloadInfo2 fromJson(JSONObject json) {
        DownloadInfo2 info = new DownloadInfo2();
        if (json == null) {
            return info;
        }
        info.softId = opt(json, "soft_id", "softId", "id");
        info.softName = opt(json, "soft_name", "softName", "name");
        info.packageName = opt(json, "package_name", "packageName", "pname");
        info.versionCode = parseLong(opt(json, "version_code", "versionCode", "vcode"));
        info.versionName = opt(json, "version_name", "versionName", "vname");
        info.size = parseLong(opt(json, "size", "apk_size", "softSize"));
        info.logo = opt(json, "logo", "icon_url", "iconUrl");
        info.downloadUrl = opt(json, "download_url", "downloadUrl", "down_url");
        info.toInstall = (int) parseLong(opt(json, "to_install", "toInstall", "install"));
        return info;
    }

    private static String opt(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                return json.optString(key, "");
            }
        }
        return "";
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The page gave everything needed to download and check the apk. */
    public boolean isInvalid() {
        return packageName == null || packageName.length() == 0
                || downloadUrl == null || downloadUrl.length() == 0 || size <= 0;
    }

    public boolean isSameSize(long other) {
        return size == other;
    }

    public boolean isSizeMatched(long fileLength) {
        return size > 0 && fileLength == size;
    }

    /** The downloaded (temp) file is complete. */
    public boolean checkFile(long fileLength) {
        return isSizeMatched(fileLength);
    }

    // ---- files

    public String getApkPath() {
        return APK_DIR + fileName(packageName) + "_" + versionCode + ".apk";
    }

    public String getTempPath() {
        return getApkPath() + ".tmp";
    }

    /** The file being downloaded. */
    public String getFilePath() {
        return getTempPath();
    }

    public String getIconPath() {
        return ICON_DIR + fileName(packageName) + ".png";
    }

    /** The package name as a single file-name part, with no path separators. */
    private static String fileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_');
    }

    /** Key of the download task (DownloadService compares it with the package name). */
    public String getUrl() {
        return packageName;
    }

    public DownloadInfo2 getInfo() {
        return this;
    }

    // ---- plain properties (several under two names)

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getName() {
        return softName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getApkSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIconUrl() {
        return logo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getState() {
        return downloadStatus;
    }

    public void setState(int state) {
        this.downloadStatus = state;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getProgress() {
        return downloadProgress;
    }

    public void setProgress(int progress) {
        this.downloadProgress = progress;
    }

    public int getToInstall() {
        return toInstall;
    }

    public void setToInstall(int toInstall) {
        this.toInstall = toInstall;
    }

    /** 1: install as soon as the download is done. */
    public int getInstallFlag() {
        return toInstall;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
