/*
 * Fetches a page of group task data in the background for one account and hands it to a listener
 * on the UI thread. doInBackground delegates to loadGroupData, which encodes the account with
 * TextCodec.encodeText, builds a GET URL, sends it through a thread-safe HTTP client, checks the
 * signed response with TextCodec.parseSigned and wraps the nested data.data object in a TaskPage.
 * A missing step or any exception yields null, which onPostExecute passes on like a real result.
 * setListener must be called before the task finishes, or the result is not delivered.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class GroupDataTask extends AsyncTask<String, Integer, Object> {
	/**
	 * Kept as a field, so query parameters that buildUrl appends add to those from any earlier
	 * call on the same instance.
	 */
	protected Uri.Builder uriBuilder = new Uri.Builder();
	private ResultListener4 listener;

	@Override
	protected Object doInBackground(String... params) {
		return this.loadGroupData(params);
	}
	
	protected Object loadGroupData(String... params) {
		try {
			// Only the first parameter is used, as the account; an empty account or an empty
			// encoding skips the request and returns null.
			if (params.length > 0) {
				String account = params[0];
				if (!TextUtils.isEmpty(account)) {
					String enCodeAccount = TextCodec.encodeText(account);
					if (!TextUtils.isEmpty(enCodeAccount)) {
						String url = buildUrl("", enCodeAccount);
						HttpGet get = new HttpGet(url);
						// The gzip body this allows is handled in TextCodec.readResponse, which
						// checks for the gzip header and unwraps the stream.
						get.addHeader("Accept-Encoding", "gzip");
						DefaultHttpClient client = this.createHttpClient();
						HttpResponse resp = client.execute(get);
						String data = TextCodec.readResponse(resp);
						CallerLog.debug("PartnerSDK", "http respones:"+data);
						// Returns null unless the first 32 characters match the digest of the
						// rest, so an altered or truncated body leads to a null result.
						JSONObject json =TextCodec.parseSigned(data);
						if (json != null) {
							JSONObject jo = json.optJSONObject("data");
							if (jo != null) {
								JSONObject joData = jo.optJSONObject("data");
								if (joData != null) {
									TaskPage result = new TaskPage(joData);
									return result;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Runs on the UI thread; without a listener the result is dropped.
		if (listener != null) {
			listener.onResult(result);
		}
	}
	
	private String buildUrl(String key, String value) {
		uriBuilder.scheme("http");
		uriBuilder.authority("android.api.partner.example");
		uriBuilder.path("/group/");
		uriBuilder.appendQueryParameter("method", "group.assistv2");
		uriBuilder.appendQueryParameter(key, value);
		String url = uriBuilder.build().toString();
		return url;
	}
	
	public void setListener(ResultListener4 listener) {
		this.listener = listener;
	}

	private DefaultHttpClient createHttpClient() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		ClientConnectionManager connectionManager = httpclient
				.getConnectionManager();
		// Both timeouts are 50,000 ms.
		httpclient.getParams().setParameter("http.connection.timeout", 50000); // 连接超时
		httpclient.getParams().setParameter("http.socket.timeout", 50000); // socket超时
		// 下面开始设置 HttpClient 线程安全连接管理器ThreadSafeClientConnManager
		final HttpParams params = httpclient.getParams();
		// The first client only supplies default params and its scheme registry; the second client
		// is built around a ThreadSafeClientConnManager with the same params object, so the
		// timeouts set above still apply.
		ThreadSafeClientConnManager scm = new ThreadSafeClientConnManager(
				params, connectionManager.getSchemeRegistry());
		httpclient = new DefaultHttpClient(scm, params);
		return httpclient;
	}
}
