/*
 * Intercepts HTTP requests and prints each URI request, formatted by HttpLogSupport, through the
 * owner's LogWriter. The writer is read from the owner on every call, so it can change later, and
 * nothing is printed unless it exists and is loggable.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class LoggingInterceptor implements HttpRequestInterceptor {
	final HttpLogSupport owner;

	LoggingInterceptor(HttpLogSupport owner) {
		this.owner = owner;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		LogWriter writer = owner.writer;
		if (writer != null && writer.isEnabled() && request instanceof HttpUriRequest) {
			writer.print(HttpLogSupport.formatRequest((HttpUriRequest) request));
		}
	}
}
