/*
 * Describes an available app update and parses it from a JSON response. parse reads the whole
 * stream into a string. It fills the download fields only when the server reports success and the
 * offered version code is higher than the cached installed one; otherwise the result carries an
 * empty download URL.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apk Info
 */
public class DownloadApkInfo implements Serializable {
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String message;
	private String md5;
	private boolean forceUpdate = false;

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMd5() {
		return this.md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public static DownloadApkInfo parse(Context context,
			InputStream jsonContent) throws IOException, JSONException {
		DownloadApkInfo apkInfo = null;
		StringWriter writer = new StringWriter();
		IoUtil.copy(jsonContent, writer);
		String content = writer.toString();
		Logger.debug("DownloadApkInfo", "content = " + content);
		// An empty body returns null instead of an info object, and malformed JSON throws
		// JSONException.
		if ((content == null) || (content.length() == 0)) {
			return apkInfo;
		}
		JSONObject jsonData = new JSONObject(content);
		apkInfo = new DownloadApkInfo();
		// An empty URL is the default and means no update; it stays whenever any check below
		// fails.
		apkInfo.setDownloadUrl("");
		// Requires errno to be the string "0" and a data key to be present; only the first array
		// element is read.
		if ((jsonData.has("errno"))
				&& (jsonData.optString("errno").equals("0"))
				&& (jsonData.has("data"))) {
			JSONArray dataArray = jsonData.optJSONArray("data");
			if (dataArray.length() > 0) {
				JSONObject obj = dataArray.optJSONObject(0);
				if ((obj != null) && (obj.has("versioncode"))) {
					int versionCode = obj.optInt("versioncode", 0);
					apkInfo.setVersionCode(versionCode);
					// For example, with a cached version of 11, versioncode 12 fills in the name,
					// URL, MD5, message and force flag, while versioncode 11 sets only
					// versionCode.
					if (versionCode > PackageVersion
							.getCachedVersionCode(context)) {
						apkInfo.setVersionName(obj.optString("versionname"));
						apkInfo.setDownloadUrl(obj.optString("url"));
						apkInfo.setMd5(obj.optString("md5"));
						apkInfo.setMessage(obj.optString("message"));
						// Only the exact string "1" sets forceUpdate; any other value, including
						// an empty string from a missing key, leaves it false.
						String is_force = obj.optString("is_force");
						apkInfo.setForceUpdate((is_force != null)
								&& (is_force.equals("1")));
						Logger.debug(
								"DownloadApkInfo",
								"upgrade versionCode = "
										+ versionCode
										+ " versionName = "
										+ obj.optString("versionname")
										+ " url = "
										+ apkInfo.getDownloadUrl()
										+ " md5 = "
										+ obj.optString("md5")
										+ " msg = "
										+ obj.optString("message")
										+ " is_force = "
										+ obj.optBoolean("is_force"));
					}
				}
			}
		}
		return apkInfo;
	}

	public boolean isForceUpdate() {
		return this.forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
