/*
 * Connection operator whose createConnection hands out CustomClientConnection instances, so the
 * connections it opens half-close their sockets on shutdown.
 */
package unnamed;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

class CustomConnOperator extends DefaultClientConnectionOperator {
	public CustomConnOperator(SchemeRegistry schemes) {
		super(schemes);
	}

	public OperatedClientConnection createConnection() {
		return new CustomClientConnection();
	}
}
