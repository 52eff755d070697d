/*
 * Callback that receives a Camera once it can be used.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraReadyListener {
	void onCameraReady(Camera camera);
}
