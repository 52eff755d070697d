/*
 * Holds one download's settings and retry state, disabled by default.
 */
package unnamed;

class DownloadInfo {
	public boolean enabled = false;
	public String downloadUrl;
	public String md5Hash;
	public String version;
	public String tag;
	public String savePath;
	public int retryCount = 0;
	public long lastTime = 0;
};
