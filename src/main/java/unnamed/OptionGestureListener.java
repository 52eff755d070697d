/*
 * Detects an upward fling on the option fragment and calls its swipe-up handler. Every other
 * gesture is ignored, and every callback returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionGestureListener implements GestureDetector.OnGestureListener {
	final AccessPointOptionFragment fragment;

	public OptionGestureListener(AccessPointOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The upward distance must exceed 50 times the density. At density 2.0 the threshold is
		// 100 px, so a fling from y 400 to 250 (150 px up) triggers it. Downward flings give a
		// negative distance and never do, and velocity is not checked.
		if (e1.getY() - e2.getY() <= (AccessPointOptionFragment.getDensity(this.fragment) * 50.0F)) {
			return false;
		}
		AccessPointOptionFragment.onSwipeUp(this.fragment);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
