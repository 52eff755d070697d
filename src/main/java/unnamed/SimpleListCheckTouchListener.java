/*
 * Passes touches on a SimpleListCheck to its gesture detector so that flings can drive the switch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.freewifi.view.SimpleListCheck;

/**
 * 拖动滑动
 */
public class SimpleListCheckTouchListener implements View.OnTouchListener {

    private final SimpleListCheck check;

    public SimpleListCheckTouchListener(SimpleListCheck check) {
        this.check = check;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Stops parent views such as a scrolling list from taking over the gesture while the
        // switch is being dragged.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return SimpleListCheck.getGestureDetector(this.check).onTouchEvent(motionEvent);
    }
}
