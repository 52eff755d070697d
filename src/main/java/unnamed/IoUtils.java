/*
 * Closes streams while ignoring null and any Throwable, so cleanup in finally blocks cannot
 * replace the original outcome.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	public static final void closeQuietly(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (Throwable th) {
			
		}
	}
	
	public static final void closeQuietly(OutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
		} catch (Throwable th) {
			
		}
	}
	
}
