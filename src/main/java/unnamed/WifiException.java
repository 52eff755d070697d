/*
 * Checked exception that carries only a message string.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class WifiException extends Exception implements Serializable {

	public WifiException(String message) {
		super(message);
	}
}
