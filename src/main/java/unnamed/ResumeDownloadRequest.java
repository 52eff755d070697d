/*
 * Download request that resumes from a partial temp file by asking only for the remaining byte
 * range.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class ResumeDownloadRequest extends BaseDownloadRequest {
	private String url = null;

	@Override
	public HttpGet createRequest(Context context, DownloadTask3 task) {
		HttpGet httpGet = null;
		// The size on disk is recorded before the ready check, so downloadedBytes is refreshed
		// even when no request is returned.
		task.downloadedBytes = task.tempFile.length();

		if (task.isReady()) {
			return httpGet;
		}

		this.url = task.getUrl();
		httpGet = buildRequest(context, task, this.url);

		return httpGet;
	}

	@Override
	public HttpGet buildRequest(Context context, DownloadTask3 task, String url) {
		HttpGet httpGet = (HttpGet) HttpRequestUtil.createGet(context, url,
				true, false);

		// Resume from the bytes already on disk
		if (task.downloadedBytes > 0) {
			// A 4096-byte temp file produces "bytes=4096-"; If-Match with the saved ETag lets the
			// server refuse the range if the file has changed.
			httpGet.addHeader("Range", "bytes=" + task.tempFile.length() + "-");
			if (task.resumeInfo.etag != null) {
				httpGet.addHeader("If-Match", task.resumeInfo.etag);
			}
		}

		return httpGet;
	}

	@Override
	public String getUrl() {
		// Returns this class's own url field, set by createRequest, which shadows the base class
		// field.
		return url;
	}
}
