/*
 * Orders camera sizes by width alone, widest first: a wider first argument gives -1, a narrower
 * one 1, and equal widths 0 whatever the heights, so 1920x1080 sorts before 1280x720.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {
	@Override
	public int compare(Camera.Size paramCameraSize1,
			Camera.Size paramCameraSize2) {
		return compareWidth(paramCameraSize1, paramCameraSize2);
	}

	public int compareWidth(Camera.Size paramCameraSize1,
			Camera.Size paramCameraSize2) {
		int returnInt;
		if (paramCameraSize1.width == paramCameraSize2.width) {
			returnInt = 0;
		} else {
			if (paramCameraSize1.width > paramCameraSize2.width) {
				returnInt = -1;
			} else {
				returnInt = 1;
			}
		}
		return returnInt;
	}
}
