/*
 * Checked exception that carries a given IOException as its cause.
 */
package unnamed;

import java.io.IOException;

class DownloadIoException extends Exception {
	private static final long serialVersionUID = 1L;

	public DownloadIoException(IOException e) {
		super(e);
	}
}
