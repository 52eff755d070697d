/*
 * Builds the HTTP GET for a download task and remembers the URL it last requested, which getUrl
 * returns; that value stays null until a request is built.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class BaseDownloadRequest implements DownloadRequestFactory {

	protected String url = null;

	@Override
	public HttpGet createRequest(Context context, DownloadTask3 task) {
		HttpGet httpGet = null;
		// A task in state 0, as reported by isReady, gets no request, and createRequest returns
		// null.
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
		return httpGet;
	}

	@Override
	public String getUrl() {
		return url;
	}

}
