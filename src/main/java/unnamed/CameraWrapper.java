/*
 * Wraps a Camera and applies display orientation, focus mode, preview size and torch through
 * setters that return the wrapper, so calls can be chained. Most setters read the camera's current
 * parameters first and return without changing anything when that read throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Build;

import java.util.Collection;
import java.util.List;

public class CameraWrapper {
	private static CameraSizeComparator sizeComparator = new CameraSizeComparator();
	private Camera camera;

	public CameraWrapper(Camera camera) {
		this.camera = camera;
	}

	@SuppressLint("NewApi")
	public CameraWrapper setOrientation(int rotation) {
		// Without the device adjustment the angle is (450 - rotation*90) mod 360: rotation 0 gives
		// 90, rotation 1 gives 0, rotation 3 gives 180.
		int angle = rotation * 90;
		int targetAngle = (360 + 90 - angle) % 360;
		// On devices matched by isM9Device, API 9 and later derive the angle from camera 0's
		// mounted orientation, so orientation 90 at rotation 0 gives 270; older releases shift the
		// default angle a further 90 degrees.
		if (isM9Device()) {
			if (Build.VERSION.SDK_INT >= 9) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(0, cameraInfo);
				targetAngle = (180 + (cameraInfo.orientation - angle)) % 360;
			} else {
				targetAngle += 90;
				targetAngle %= 360;
			}
		}
		// A camera that rejects setDisplayOrientation keeps its previous orientation, and the
		// error is ignored.
		try {
			this.camera.setDisplayOrientation(targetAngle);
		} catch (Exception e) {
		}
		return this;
	}

	public static final boolean isM9Device() {
		return Build.MODEL.equals("M9");
	}

	public CameraWrapper setAutoFocus() {
		try {
			Camera.Parameters parameters;
			try {
				parameters = this.camera.getParameters();
			} catch (Throwable throwable) {
				return this;
			}
			// "auto" is tried before "macro"; if neither is supported, the focus mode is left as
			// it was, but the parameters are still written back.
			String supportedFocus = findSupported(
					parameters.getSupportedFocusModes(), new String[] { "auto",
							"macro" });
			if (supportedFocus != null) {
				parameters.setFocusMode(supportedFocus);
			}
			this.camera.setParameters(parameters);
		} catch (Exception e) {
		}
		return this;
	}

	private static final String findSupported(Collection<String> supportModes,
			String... requestModes) {
		if (supportModes != null)
			for (String str : requestModes) {
				if (supportModes.contains(str)) {
					return str;
				}
			}
		return null;
	}

	public CameraWrapper setPreviewSize(int requestWidth, int requestHeight) {
		Camera.Parameters parameters;
		try {
			parameters = this.camera.getParameters();
		} catch (Throwable throwable) {
			return this;
		}
		List<Camera.Size> supportSizes = parameters.getSupportedPreviewSizes();
		if ((supportSizes != null) && (supportSizes.size() > 0)) {
			int mininumDistance = Integer.MAX_VALUE;
			Camera.Size requestSize = null;
			for (Camera.Size comparedSize : supportSizes) {
				// Picks the supported size with the smallest sum of width and height differences
				// and stops at an exact match; on ties the earlier listed size wins. For a
				// 1280x720 request, 1280x768 (distance 48) beats 1024x768 (distance 304).
				int distance = Math.abs(comparedSize.width - requestWidth)
						+ Math.abs(comparedSize.height - requestHeight);
				if (distance == 0) {
					requestSize = comparedSize;
					break;
				}
				if (distance < mininumDistance) {
					mininumDistance = distance;
					requestSize = comparedSize;
				}
			}
			parameters.setPreviewSize(requestSize.width, requestSize.height);
			this.camera.setParameters(parameters);
		}
		return this;
	}

	public CameraWrapper setTorch(boolean enabled) {
		Camera.Parameters parameters;
		String strFlashModel;
		try {
			parameters = this.camera.getParameters();
			// The flash mode is "torch" when enabled and "off" otherwise; if the camera rejects
			// it, the error is ignored.
			if (enabled) {
				strFlashModel = "torch";
			} else {
				strFlashModel = "off";
			}
		} catch (Throwable err) {
			return this;
		}
		try {
			parameters.setFlashMode(strFlashModel);
			this.camera.setParameters(parameters);
		} catch (Exception e) {
		}
		return this;
	}

	public Camera getCamera() {
		return this.camera;
	}
}
