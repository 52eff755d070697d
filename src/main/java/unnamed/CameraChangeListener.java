/*
 * Callback for code that needs to know when a different Camera instance is in use.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraChangeListener {
	void onCameraChanged(Camera camera);
}
