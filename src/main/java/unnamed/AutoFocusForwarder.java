/*
 * Passes camera auto-focus results on to a FocusHandler, which gets notified whether or not
 * focusing succeeded.
 */
package unnamed;

import android.hardware.Camera;

class AutoFocusForwarder implements Camera.AutoFocusCallback {
	final FocusHandler owner;

	AutoFocusForwarder(FocusHandler focusHandler) {
		this.owner = focusHandler;
	}

	public void onAutoFocus(boolean success, Camera camera) {
		this.owner.onAutoFocusFinished();
	}
}
