/*
 * Closes a client connection by half-closing its socket, input first and then output, before the
 * default shutdown runs; with no socket, it goes straight to the default shutdown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.impl.conn.DefaultClientConnection;

/**
 * Shuts down the socket's input and output before the default
 * {@link DefaultClientConnection#shutdown()}.
 */
class CustomClientConnection extends DefaultClientConnection {
	public CustomClientConnection() {
	}

	@Override
	public void shutdown() throws IOException {
		Socket socket = getSocket();
		if (socket == null) {
			super.shutdown();
			return;
		}
		try {
			// IOExceptions from either half-close are ignored; if the socket cannot shut down
			// input, output is not attempted and the default shutdown runs at once.
			try {
				socket.shutdownInput();
			} catch (IOException e1) {
			}
		} catch (UnsupportedOperationException e1) {
			super.shutdown();
			return;
		}

		try {
			socket.shutdownOutput();
		} catch (IOException e) {
		}

		catch (UnsupportedOperationException e) {
		}
		super.shutdown();
	}
}
