/*
 * Describes one file download. init stores the url, size, apkId and md5, picks a file name ending
 * in .apk, derives a key, and asks ApkFileStorage for a local path with a .lm suffix. toJson and
 * fromJson map the item to a flat JSON object, and writeToParcel and DownloadItemCreator carry
 * that JSON text through a Parcel. fromJson first runs init through the constructor, then
 * overwrites the derived fields with the stored ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The download item class,having the following info: Whether to install
 * automatically? Whether to show the tip message? Status bar tip class.
 * 
 */
public class TaskInfo implements Parcelable, Serializable {

	/**
	 * Changing this id makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5695533100344729063L;

	/**
	 * the folder the downloaded file (apk file) will be saved into.
	 */
	public static String defaultFolder = "app";
	public String url;
	public long size = 0;
	public String statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
	/** Whether install automatically. */
	public boolean autoOpen = false;
	public boolean showToast = true;

	public String md5 = null;

	// The local file path of the download.
	public String localPath;

	// Bytes received so far, extra data shown with the finished download, and
	// whether an interrupted download may be resumed.
	public long downloadedSize = 0;
	public String extra;
	public boolean allowResume = true;

	// The key identifying the download: given explicitly, or otherwise the
	// hash of the url, the apkId or the file name, whichever is first present.
	private String key;
	// 文件的名称
	private String fileName;
	// apk包名
	private String apkId;

	public TaskInfo(String folder, String url, long size, String apkId, String md5) {
		init(folder, url, size, apkId, md5, null);
	}

	public TaskInfo(String folder, String url, long size, String apkId, String md5, String key) {
		init(folder, url, size, apkId, md5, key);
	}

	public void init(String folder, String url, long size, String apkId, String md5, String key) {
		this.url = url;
		this.size = size;
		if (!TextUtils.isEmpty(folder)) {
			// defaultFolder is static, so a non-empty folder given to any instance changes the
			// folder that every later toJson writes.
			defaultFolder = folder;
		}

		// 预防内置的apkId为空
		this.apkId = StringUtils3.emptyToNull(apkId);
		if (!TextUtils.isEmpty(md5)) {
			this.md5 = md5;
		}

		// apkId优先作为文件名
		if (!TextUtils.isEmpty(this.apkId)) {
			fileName = this.apkId;
		} else {
			// Without an apkId, url must be non-null, because deriveFileName calls methods on it.
			fileName = deriveFileName(url);
		}

		// Example: apkId "game" becomes file name "game.apk"; "game.apk" is kept as is.
		if (!fileName.endsWith(".apk")) {
			fileName += ".apk";
		}

		// 分多种情况存储key的数据
		if (!TextUtils.isEmpty(key)) {
			this.key = key;
		} else {
			// Without an explicit key, the url hash is used first, then the apkId hash, then the
			// file-name hash.
			if (!TextUtils.isEmpty(url)) {
				this.key = computeHash(url);
			} else if (!TextUtils.isEmpty(this.apkId)) {
				this.key = computeHash(this.apkId);
			} else {
				this.key = computeHash(fileName);
			}
		}

		// Set last, after name and key, because the item itself is passed to getFilePath.
		localPath = ApkFileStorage.getInstance().getFilePath(this) + ".lm";

		CallerLog.debug("DownloadItem", "1 local_path = " + localPath);

	}

	public String getLocalPath() {
		return localPath;
	}

	// Path of the finished file; the download itself goes to this path + ".lm".
	public String getPath() {
		if (localPath != null && localPath.endsWith(".lm")) {
			// Example: "/a/x.apk.lm" gives "/a/x.apk"; a path without ".lm" is returned unchanged.
			return localPath.substring(0, localPath.length() - 3);
		}
		return localPath;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public String getKey() {
		return key;
	}

	public String getFileName() {
		return fileName;
	}

	public String getApkId() {
		return apkId;
	}

	public static String computeHash(String url) {
		// Used alike for the url, the apkId and the file name.
		return Md5Util4.md5OfString(url);
	}

	private static String deriveFileName(String url) {
		if (url.contains("ts=")) {
			int w = url.lastIndexOf("?");
			return url.substring(w + 4);
		}

		// 默认起名方式
		url = StringUtils3.decodeUrl(url);
		// 获取包的的名称
		if (url.indexOf("/") >= 0 && !url.endsWith("/")) {
			int start = url.lastIndexOf("/") + 1;
			try {
				// The segment is decoded a second time; if that throws, the segment is kept
				// undecoded.
				url = StringUtils3.decodeUrl(url.substring(start, url.length()));
			} catch (Exception e) {
				e.printStackTrace();
				url = url.substring(start, url.length());
			}
			// 字符串有问号？
			if (url.contains("?")) {
				// Every question mark is removed, e.g. "a.apk?x=1" becomes "a.apkx=1".
				url = url.replace("?", "");
			}
			// 获取从字符串获取文件名
			if (url.contains("name=")) {
				// The value after "name=" runs to the next "&" or the end: "dl?name=a.apk&v=2"
				// becomes "dlname=a.apk&v=2" and then "a.apk".
				url = url.substring(url.indexOf("name=") + 5);
				int end = url.indexOf("&");
				if (end >= 0) {
					url = url.substring(0, end);
				}
			} else if (url.contains("filename=")) {
				url = url.substring(url.indexOf("filename=") + 9);
				int end = url.indexOf("&");
				if (end >= 0) {
					url = url.substring(0, end);
				}
			} else if (url.startsWith(".")) {
				// A segment starting with a dot is replaced by its hash plus ".apk".
				url = Md5Util4.md5OfString(url) + ".apk";
			}
		}

		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole item travels as one JSON string, which DownloadItemCreator parses back.
		dest.writeString(toJson().toString());
	}

	public static final Creator<TaskInfo> CREATOR = new DownloadItemCreator();

	public static TaskInfo fromJson(JSONObject j) {
		TaskInfo downloadItem = null;

		if (j != null) {
			String folder = StringUtils3.emptyToNull(j.optString("folder"));
			String url = StringUtils3.emptyToNull(j.optString("url"));
			String apkid = StringUtils3.emptyToNull(j.optString("apkid"));
			String md5 = StringUtils3.emptyToNull(j.optString("md5"));
			long size = j.optLong("size");
			// The constructor runs init, which may change the static defaultFolder and calls
			// ApkFileStorage, before the stored values below replace what init derived.
			downloadItem = new TaskInfo(folder, url, size, apkid, md5);

			downloadItem.statusBarClass = StringUtils3.emptyToNull(j.optString("status_bar_class"));

			downloadItem.autoOpen = j.optBoolean("auto_open", false);
			downloadItem.showToast = j.optBoolean("show_toast", true);

			downloadItem.md5 = md5;
			downloadItem.localPath = StringUtils3.emptyToNull(j.optString("local_path"));

			CallerLog.debug("DownloadItem", "2 local_path = " + downloadItem.localPath);

			// The stored key, name and local path take precedence over the values init computed
			// from the url.
			downloadItem.key = StringUtils3.emptyToNull(j.optString("key"));
			downloadItem.fileName = StringUtils3.emptyToNull(j.optString("name"));
			downloadItem.downloadedSize = j.optLong("downloaded_size", 0);
			downloadItem.extra = StringUtils3.emptyToNull(j.optString("extra"));
			downloadItem.allowResume = j.optBoolean("allow_resume", true);
		}

		return downloadItem;
	}

	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			// Writes the static folder, the last non-empty folder given to any instance, not a
			// value kept per item.
			j.put("folder", defaultFolder);
			j.put("url", url);
			j.put("size", size);
			j.put("status_bar_class", statusBarClass);

			j.put("auto_open", autoOpen);
			j.put("show_toast", showToast);

			// JSONObject.put with a null value removes the mapping, so null fields such as md5 are
			// absent and come back as empty strings through optString.
			j.put("md5", md5);
			j.put("apkid", apkId);
			j.put("local_path", localPath);
			CallerLog.debug("DownloadItem", "3 local_path = " + localPath);

			j.put("key", key);
			j.put("name", fileName);
			j.put("downloaded_size", downloadedSize);
			j.put("extra", extra);
			j.put("allow_resume", allowResume);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof TaskInfo) {
			TaskInfo d = (TaskInfo) obj;
			// Compares url, size, both flags, md5, local path and key; url, localPath and key are
			// dereferenced on the other item, so they must be non-null there.
			return (d.url.equals(url) && d.size == size && d.autoOpen == autoOpen && d.showToast == showToast && TextUtils.equals(d.md5, md5) && d.localPath.equals(localPath) && d.key.equals(key));
		}
		return false;
	}

	/**
	 * 返回对象的字符串表示.
	 * 
	 * @return 返回由URL、大小、是否在下载完自动安装、是否显示提示信息、md5、本地路径和key以“;”连接构成的字符串。
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		sb.append(";");
		sb.append(size);
		sb.append(";");
		sb.append(autoOpen);
		sb.append(";");
		sb.append(showToast);
		sb.append(";");
		sb.append(md5);
		sb.append(";");
		sb.append(localPath);
		sb.append(";");
		sb.append(key);
		CallerLog.debug("DownloadItem", "4 local_path = " + localPath);
		return sb.toString();
	}

	public void setSize(long size) {
		this.size = size;
	}

}
