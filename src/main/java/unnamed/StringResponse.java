/*
 * Decoded body plus a header map. putHeaders replaces the map's contents entirely, so earlier
 * headers never linger.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class StringResponse {
    
    String body;
    
    HashMap<String, String> headers = new HashMap<String, String>();
    
    public void putHeaders(Map<String, String> newHeaders) {
        headers.clear();
        headers.putAll(newHeaders);
    }
}
