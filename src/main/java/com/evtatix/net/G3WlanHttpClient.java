/*
 * Sends one-shot HTTP GET and form POST requests, with the response charset and User-Agent given
 * by the caller, and carries a session cookie from GET to POST. get copies a JSESSIONID or
 * PHPSESSID pair from the Set-Cookie headers into cookie. post sends that pair back as a Cookie
 * header, so a session depends on calling get before post on the same instance. Each call builds a
 * fresh client through initClient and shuts its connection manager down in finally, and the body
 * is kept for getResponseBody.
 */
package com.evtatix.net;

import android.net.http.AndroidHttpClient;

import com.evtatix.tools.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.apache.http.Header;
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

public class G3WlanHttpClient {

	private String logTag = "G3WLANHttp";
	/**
	 * These prefixes are used to recognize a session ID attribute inside a Set-Cookie header
	 * value.
	 */
	public static final String PHPSESSION_PREFIX = "PHPSESSID=";
	public static final String JSESSION_PREFIX = "JSESSIONID=";
	/**
	 * Holds a single name=value pair such as "JSESSIONID=abc". It is only set by get or setCookie,
	 * and a later get that finds no session cookie leaves it unchanged.
	 */
	private String cookie = null;
	private String responseBody = null; 

	HttpGet getRequest = null;
	HttpPost postRequest = null;

	HttpClient httpClient = null;
	AndroidHttpClient androidClient = null;

	/**
	 * encoding becomes the default content charset and userAgent becomes the User-Agent header for
	 * every request made by this client. Unlike CectHttpClient, this client permits circular
	 * redirects.
	 */
	private void initClient(boolean isSSL, int port, String encoding,
			String userAgent) {

		HttpParams timeoutParameters = new BasicHttpParams();
		ConnManagerParams.setTimeout(timeoutParameters, 5000);// Timeout to get
																// connection
																// from
																// connection
																// manager
		HttpConnectionParams.setConnectionTimeout(timeoutParameters, 5000);// the
																			// timeout
																			// before
																			// connect
		HttpConnectionParams.setSoTimeout(timeoutParameters, 5000);// Defines
																	// timeout
																	// of the
																	// socket
		HttpClientParams.setRedirecting(timeoutParameters, true);
		HttpProtocolParams.setUserAgent(timeoutParameters, userAgent);
		HttpProtocolParams.setContentCharset(timeoutParameters, encoding);
		try {

			SchemeRegistry sr = new SchemeRegistry();

			sr.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			sr.register(new Scheme("https", new SslSocketFactory(), 443));

			SingleClientConnManager manager = new SingleClientConnManager(
					timeoutParameters, sr);

			httpClient = new DefaultHttpClient(manager, timeoutParameters);

			httpClient.getParams().setParameter(
					"http.protocol.allow-circular-redirects", true);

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
	 * Send an HTTP GET request to the url
	 * 
	 * @param enableSSL
	 * @param url
	 * @param encoding
	 * @param userAgent
	 * @return If succeed return true else return false
	 */
	public boolean get(boolean enableSSL, String url, String encoding,
			String userAgent) {
		boolean result = false;

		try {
			URI uri = new URI(url);
			initClient(enableSSL, uri.getPort(), encoding, userAgent);
			getRequest = new HttpGet(uri);
			HttpResponse res = httpClient.execute(getRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					res.getEntity().getContent(), encoding));

			String last_line;
			StringBuffer lines = new StringBuffer();

			setResponseBody("");
			while ((last_line = reader.readLine()) != null) {
				// Each line is re-terminated with CRLF, so the stored body keeps its line
				// structure.
				lines.append(last_line + "\r\n");
			}

			setResponseBody(lines.toString());

			// 从Set-Cookie中取出会话cookie
			Header[] headers = res.getHeaders("Set-Cookie");
			// Within one header only the first session attribute is taken, but a later header can
			// overwrite it, so the last matching Set-Cookie wins. For "JSESSIONID=abc; Path=/" the
			// stored value is "JSESSIONID=abc".
			for (Header tmp : headers) {
				if (tmp.getName().equalsIgnoreCase("Set-Cookie")) {
					for (String tmpSet : tmp.getValue().split(";")) {
						if (tmpSet.trim().startsWith(JSESSION_PREFIX)
								|| tmpSet.trim().startsWith(PHPSESSION_PREFIX)) {
							setCookie(tmpSet.trim());
							break;
						}
					}
				}
			}

			result = true;
		} catch (Exception e) {
			e.printStackTrace();

			Logger.error(logTag, e.toString());
		} finally {
			// There is no abort here; shutting down the manager closes the connection.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * Sends postParams form-encoded and attaches the saved session cookie when it is non-empty.
	 * The body is decoded with encoding, and any exception is logged and yields false.
	 */
	public boolean post(boolean enableSSL, String url,
			List<NameValuePair> postParams, String encoding, String userAgent) {
		boolean result = false;

		try {
			URI uri = new URI(url);
			initClient(enableSSL, uri.getPort(), encoding, userAgent);
			postRequest = new HttpPost(uri);

			if (getCookie() != null && !getCookie().equals("")) {
				postRequest.addHeader("Cookie", this.getCookie());
			}
			
			postRequest.setEntity(new UrlEncodedFormEntity(postParams));

			HttpResponse res = httpClient.execute(postRequest);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					res.getEntity().getContent(), encoding));

			String last_line;
			StringBuffer lines = new StringBuffer();

			setResponseBody("");
			while ((last_line = reader.readLine()) != null) {
				lines.append(last_line + "\r\n");
			}

			setResponseBody(lines.toString());

			result = true;

		} catch (Exception e) {
			Logger.error(logTag, e.toString());
			e.printStackTrace();

			result = false;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
