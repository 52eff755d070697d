/*
 * Runnable that executes one prepared request on its client and reports to the listener either a
 * response with status, headers and body stream or, on an I/O error, a failure. Nothing is
 * reported once cancelled is set, and the client's connection manager is shut down in every case.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpRequestTask extends AbstractRequest {
	
	private HttpClient client;
	private HttpUriRequest request;
	
	public HttpRequestTask(final int id, final HttpClient client, final HttpUriRequest request, final String url, final ResponseListener listener) {
		super(id, url, listener);
		this.client = client;
		this.request = request;
	}
	
	public final void run() {
		try {
			InputStream response = null;
			HttpResponse httpResponse = client.execute(request);
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				// The body stream is passed only for status 200; other codes give null.
				response = httpResponse.getEntity().getContent();
			}
			if (!cancelled) {
				Hashtable headers = null;
				Header[] hs = httpResponse.getAllHeaders();
				if (hs != null) {
					headers = new Hashtable(hs.length);
					for (Header header : hs) {
						headers.put(header.getName(), header.getValue());
					}
				}
				listener.onResponse(id, code, headers, response);
			}
		} catch (IOException e) {
			logger.log(e.getMessage());
			if (!cancelled) {
				listener.onFailure(id);
			}
		} finally {
			// Runs after the listener returns, closing the client's connections.
			client.getConnectionManager().shutdown();
		}
	}
}
