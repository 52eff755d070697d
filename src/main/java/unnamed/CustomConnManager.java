/*
 * Keeps the pooling behaviour of ThreadSafeClientConnManager and changes only which connection
 * operator it uses.
 */
package unnamed;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Connection manager whose operator creates {@link CustomClientConnection}s.
 */
public class CustomConnManager extends ThreadSafeClientConnManager {

	  public CustomConnManager(final HttpParams params, final SchemeRegistry schreg) {
	        super(params, schreg);
	    }

	    /**
	     * The superclass constructor calls this factory, so it runs before this class's
	     * constructor body and must not rely on fields of this class.
	     */
	    protected ClientConnectionOperator createConnectionOperator(
	            final SchemeRegistry sr) {
	        return new CustomConnOperator(sr);
	    }
}
