/*
 * Callbacks for a posted request, matched by its id: a response with status, headers and body, or
 * a failure.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

public interface ResponseListener {
	
	public void onResponse(int requestId, int statusCode, Hashtable headers, InputStream response);
	
	public void onFailure(int requestId);
}
