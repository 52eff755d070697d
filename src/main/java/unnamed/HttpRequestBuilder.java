/*
 * Builds GET requests through HttpHelper with gzip enabled and the xnet flag off, and exposes a
 * base URL field.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class HttpRequestBuilder {
	protected String baseUrl = null;

	public HttpGet createGetRequest(Context context, DownloadTask di, String s) {
		boolean gzip = true;
		boolean xnet = false;
		return (HttpGet) HttpHelper.createRequest(context, s, gzip, xnet);
	}
	
	public String getBaseUrl() {
		return baseUrl;
	}
}
