/*
 * Moves the scan line down and back up inside the cursor's current rectangle on each pass. While
 * the loop flag is set, its start time is moved along with the clock, which holds the elapsed time
 * fixed.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.DefaultScanCursorView;

public class CursorSweepAnimation extends Animation {
	final DefaultScanCursorView view;
	private long startTime;
	private boolean running;

	private CursorSweepAnimation(DefaultScanCursorView defaultScanCursorView) {
		this.startTime = 0;
		this.running = false;
		this.view = defaultScanCursorView;
	}

	public CursorSweepAnimation(DefaultScanCursorView defaultScanCursorView, CursorExpandAnimation cursorExpandAnimation) {
		this(defaultScanCursorView);
	}

	protected void applyTransformation(float interpolatedTime, Transformation l) {
		super.applyTransformation(interpolatedTime, l);
		float t;
		if (interpolatedTime <= 0.5f) {
			// Triangle wave: t goes from 0 to 1 over the first half and back to 0 over the second
			// half, so 0.25 and 0.75 both give 0.5.
			t = 2.0f * interpolatedTime;
		} else {
			t = (-2.0f * interpolatedTime) + 2.0f;
		}
		// The line's top stays inside the rectangle: top + (height - lineHeight) * t. With top
		// 200, height 500 and line height 20 at t 0.5, the top is 440.
		int top = ((int) (((float) (DefaultScanCursorView.getCurrentRect(this.view).height() - DefaultScanCursorView.getScanLine(this.view).getHeight())) * t)) + DefaultScanCursorView.getCurrentRect(this.view).top;
		DefaultScanCursorView.getScanLineRect(this.view).set(DefaultScanCursorView.getCurrentRect(this.view).left, top, DefaultScanCursorView.getCurrentRect(this.view).right, top + DefaultScanCursorView.getScanLine(this.view).getHeight());
		this.view.invalidate();
	}

	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		// keeps the elapsed time fixed by moving the start time along with the clock
		if (this.running && this.startTime == 0) {
			// startTime here holds the elapsed offset captured on the first frame after startLoop;
			// zero means it has not been captured yet.
			this.startTime = currentTime - getStartTime();
		}
		if (this.running) {
			setStartTime(currentTime - this.startTime);
		}
		return super.getTransformation(currentTime, outTransformation);
	}

	public void startLoop() {
		// Clearing the offset makes the next frame capture the elapsed time afresh.
		this.startTime = 0;
		this.running = true;
	}

	public void stopLoop() {
		this.running = false;
	}
}
