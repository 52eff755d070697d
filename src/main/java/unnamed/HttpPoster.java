/*
 * Sends HTTP POST requests asynchronously. post takes the next id, builds a DefaultHttpClient with
 * optional timeouts and HTTPS scheme setup, merges default and per-call headers, turns the body
 * into an entity, then registers an HttpRequestTask and runs it on a new thread. The id is
 * returned at once; the listener later gets the response or failure.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class HttpPoster extends HttpClientBase {
	
	/**
	 * Zero until useDefaultTimeout is called, which leaves the client's own timeouts in place.
	 */
	private long timeoutMillis;
	
	/**
	 * Form bodies become name/value pairs, any other type a text entity with that content type,
	 * and a null type a plain text entity; returns null if encoding fails.
	 */
	private HttpEntity buildEntity(final String args, final String type) {
		try {
			if (type != null) {
				if (type.equals("application/x-www-form-urlencoded")) {
					List paras = new ArrayList();
					String[] array = args.split("&");
					for (String str : array) {
						int eq = str.indexOf("=");
						if (str.length() == 0) {
							continue;
						}
						// For "a=1&b&&c=x=y" this yields a=1, b with an empty value and c=x=y,
						// since only the first = splits; the empty piece is skipped.
						String name = eq < 0 ? str : str.substring(0, eq);
						String value = eq < 0 ? "" : str.substring(eq +1);
						paras.add(new BasicNameValuePair(name, value));
					}
					return new UrlEncodedFormEntity(paras);
				} else {
					return new StringEntity(args, type);
				}
			} else {
				return new StringEntity(args);
			}
		} catch (UnsupportedEncodingException e) {
			logger.log(e.getMessage());
		}
		return null;
	}
	
	public final void useDefaultTimeout() {
		timeoutMillis = 20000;
	}

	public final int post(final String url, final Hashtable args, String body, final ResponseListener listener) {
		// Post-increment, so the first request gets id 0.
		int requestId = requestCount++;
		DefaultHttpClient client = new DefaultHttpClient();
		if (timeoutMillis > 0) {
			HttpParams httpParams = new BasicHttpParams();
			// The same value bounds both connecting and waiting for data, for example 20000 ms
			// each.
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, (int) timeoutMillis);
			httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, (int) timeoutMillis);
			client.setParams(httpParams);
		}
		try {
			if (url.startsWith(SCHEME)) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, new TrustManager[] {new SystemTrustManager()}, new SecureRandom());
				// This sets the default for every HttpsURLConnection in the process, not only this
				// client.
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
				SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
				socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				Scheme scheme = new Scheme(SCHEME, socketFactory, 443);
				client.getConnectionManager().getSchemeRegistry().register(scheme);
			}
			HttpPost post = new HttpPost(url);
			String type = null;
			// Content-Type is kept out of the headers and used only to build the entity.
			if (headers != null) {
				type = (String) headers.get("Content-Type");
				Set keySet = headers.keySet();
				for (Object key : keySet) {
					String header = (String) key;
					if ("Content-Type".equals(header)) {
						continue;
					}
					post.setHeader(header, (String) headers.get(header));
				}
			}
			if (args != null) {
				// A Content-Type in args overrides the default one; removing it here also takes it
				// out of the caller's table.
				String argType = (String) args.remove("Content-Type");
				if (argType != null) {
					type = argType;
				}
				Set keySet = args.keySet();
				for (Object key : keySet) {
					String header = (String) key;
					post.setHeader(header, (String) args.get(header));
				}
			}
			// A null or empty body sends no entity.
			if (body != null && body.length() > 0) {
				HttpEntity entity = buildEntity(body, type);
				if (entity != null) {
					post.setEntity(entity);
				}
			}
			HttpRequestTask task = new HttpRequestTask(requestId, client, post, body, listener);
			register(task);
			new Thread(task).start();
		} catch (NoSuchAlgorithmException e) {
			logger.log(e.getMessage());
		} catch (KeyManagementException e) {
			logger.log(e.getMessage());
		}
		return requestId;
	}
}
