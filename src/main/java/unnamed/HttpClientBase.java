/*
 * Shared state for HTTP clients: a request id counter, optional default headers and a map of
 * registered requests keyed by id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpClientBase implements RequestOwner {
	
	protected final String SCHEME = "https";
	
	protected Logger logger = FileLogger2.getInstance();
	
	protected int requestCount = 0;
	
	protected Map pending = new HashMap();
	
	protected Map headers;
	
	protected final void register(final AbstractRequest request) {
		request.cancelled = false;
		request.setOwner(this);
		// A request whose id is already present replaces the earlier one.
		pending.put(request.getId(), request);
	}
}
