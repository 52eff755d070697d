/*
 * Feeds each touch on its view into the fragment's GestureDetector and returns the detector's
 * result as whether the touch was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionTouchListener implements View.OnTouchListener {
	final AccessPointOptionFragment fragment;

	public OptionTouchListener(AccessPointOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return AccessPointOptionFragment.getGestureDetector(this.fragment).onTouchEvent(event);
	}
}
