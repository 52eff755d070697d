/*
 * Logs camera error codes and tells the owner's scanner to handle an error using the scanner's own
 * errorState.
 */
package unnamed;

import android.hardware.Camera;

class CameraErrorForwarder implements Camera.ErrorCallback {
	final ErrorHandler owner;

	CameraErrorForwarder(ErrorHandler errorHandler) {
		this.owner = errorHandler;
	}

	public void onError(final int error, Camera camera) {
		Logger.error("CameraScanner", "" + error);
		// The numeric error only goes to the log; the scanner is handed its stored errorState, not
		// this code.
		this.owner.scanner.handleError(this.owner.scanner.errorState);
	}
}
