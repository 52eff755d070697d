/*
 * Sends one-shot HTTP GET and form POST requests and stores the decoded response text. It also
 * scrapes an OPTION list of account areas from a page into a JSON map. Each public request method
 * builds a fresh client through initClient, runs one request and reads the whole body. In finally
 * it shuts down the connection manager, so a client never outlives its call. Callers read the text
 * from get or post through getResponseBody after a true return, while fetchOperatorList returns
 * its JSON directly.
 */
package com.evtatix.net;

import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class CectHttpClient {

	private String logTag = "CectHttp";
	/**
	 * Holds the body of the latest get or post. It is set to the empty string just before reading,
	 * so a failure while reading leaves it empty. A failure before that point keeps the previous
	 * value.
	 */
	private String responseBody = null;
	public String defaultUrl = "https://wlan.ct10000.com/portal/index.do?NasType=Huawei&NasName=BJ-DW-SR-1.M.ME60";

	/**
	 * These request and client fields are replaced by each call and read back in the finally
	 * blocks to abort the request and shut the client down.
	 */
	HttpGet getRequest = null;
	HttpPost postRequest = null;

	HttpClient httpClient = null;

	/**
	 * Builds a new client with 5-second limits for taking a connection from the manager, for
	 * connecting and for socket reads. It follows redirects and registers plain sockets for http
	 * on 80 and the project's SslSocketFactory for https on 443. If setup throws, the error is
	 * only logged and httpClient keeps its prior value.
	 */
	private void initClient(boolean isSSL, int port) {

		HttpParams timeoutParameters = new BasicHttpParams();
		ConnManagerParams.setTimeout(timeoutParameters, 5000);
		HttpConnectionParams.setConnectionTimeout(timeoutParameters, 5000);
		HttpConnectionParams.setSoTimeout(timeoutParameters, 5000);
		HttpClientParams.setRedirecting(timeoutParameters, true);
		HttpProtocolParams.setUserAgent(timeoutParameters, "CDMA+WLAN");
		HttpProtocolParams.setContentCharset(timeoutParameters, "utf-8");
		try {

			SchemeRegistry sr = new SchemeRegistry();

			sr.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			sr.register(new Scheme("https", new SslSocketFactory(), 443));

			SingleClientConnManager manager = new SingleClientConnManager(
					timeoutParameters, sr);

			httpClient = new DefaultHttpClient(manager, timeoutParameters);

			// Circular redirects are refused here; G3WlanHttpClient allows them.
			httpClient.getParams().setParameter(
					"http.protocol.allow-circular-redirects", false);
		} catch (Exception e) {
			Logger.error(logTag, e.toString());
		}
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	/**
	 * Returns true only if the URL parses, the request executes and the whole body is read. The
	 * body is decoded as GB2312 and lines are joined with their line breaks dropped, so "a\nb" is
	 * stored as "ab".
	 */
	public boolean get(boolean enableSSL, String url) {
		boolean result = false;

		try {
			URI uri = new URI(url);
			initClient(enableSSL, uri.getPort());
			getRequest = new HttpGet(uri);
			HttpResponse res = httpClient.execute(getRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					res.getEntity().getContent(), "gb2312"));

			String last_line;
			StringBuffer lines = new StringBuffer();

			setResponseBody("");
			while ((last_line = reader.readLine()) != null) {
				lines.append(last_line);
			}
			setResponseBody(lines.toString());

			result = true;

		} catch (Exception e) {
			e.printStackTrace();

			Logger.error(logTag, e.toString());
			result = false;
		} finally {
			// Aborting releases the connection even when the body was not fully consumed. Shutting
			// down the manager ends this client, which is why every call builds a new one through
			// initClient.
			if (getRequest != null) {
				getRequest.abort();
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * Follows the same flow as get, but sends postParams as a form-encoded body. The reply is
	 * decoded as GB2312 and stored through setResponseBody.
	 */
	public boolean post(boolean enableSSL, String url,
			List<NameValuePair> postParams) {
		boolean result = false;

		try {
			URI uri = new URI(url);
			initClient(enableSSL, uri.getPort());
			postRequest = new HttpPost(uri);
			postRequest.setEntity(new UrlEncodedFormEntity(postParams));

			HttpResponse res = httpClient.execute(postRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					res.getEntity().getContent(), "gb2312"));

			String last_line;
			StringBuffer lines = new StringBuffer();

			setResponseBody("");
			while ((last_line = reader.readLine()) != null) {
				lines.append(last_line);
			}
			setResponseBody(lines.toString());

			result = true;

		} catch (Exception e) {
			e.printStackTrace();

			Logger.error(logTag, e.toString());

			result = false;
		} finally {
			if (postRequest != null) {
				postRequest.abort();
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * Fetches a page over plain http, decoded as UTF-8, and turns its OPTION list into a JSON
	 * object that maps each option's visible text to its value. If the page has no OPTION tag, or
	 * any step throws, the result is Utils.getCityCodeJson() instead.
	 */
	public String fetchOperatorList(String url) {
		String result = null;

		try {
			URI uri = new URI(url);
			initClient(false, uri.getPort());
			getRequest = new HttpGet(uri);
			HttpResponse res = httpClient.execute(getRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					res.getEntity().getContent(), "utf-8"));

			String last_line;
			StringBuffer lines = new StringBuffer();

			while ((last_line = reader.readLine()) != null) {
				lines.append(last_line);
			}

			reader.close();

			String body = lines.toString();

			if (body.contains("<OPTION")) {

				// The first cut runs from the first OPTION tag up to the id=otherUserPwd marker.
				// The second ends 7 characters past the last "OPTION", which is just after the '>'
				// of the final "</OPTION>", because "OPTION" is 6 characters long.
				body = body.substring(body.indexOf("<OPTION"), body
						.indexOf("id=otherUserPwd"));
				body = body.substring(body.indexOf("<OPTION"), body
						.lastIndexOf("OPTION")
						+ 7);
				// Removes the placeholder option, the "value=" prefix and the " selected" flag,
				// then splits on the closing tag. An option such as <OPTION
				// value=abc>Name</OPTION> therefore becomes the item "abc>Name".
				String[] items = body.replace(
						"<OPTION value=all>--请选择开户地--</OPTION>", "").replace(
						"<OPTION value=", "").replace(" selected", "").split(
						"</OPTION>");
				Map<String, String> map = new HashMap<String, String>();
				for (String item : items) {
					// secs[0] is the value and secs[1] is the label. The map is keyed by label, so
					// a repeated label keeps the last value. An item with no '>' throws here and
					// falls to the catch fallback.
					String[] secs = item.split(">");
					map.put(secs[1].trim(), secs[0].trim());
				}
				result = WifiinJsonUtils.paramMapToJsonString(map);
			} else {
				result = Utils.getCityCodeJson();
			}

		} catch (Exception e) {
			e.printStackTrace();

			Logger.error(logTag, e.toString());
			result = Utils.getCityCodeJson();
		} finally {
			getRequest.abort();
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}
}
