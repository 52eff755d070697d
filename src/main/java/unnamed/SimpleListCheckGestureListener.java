/*
 * Turns a horizontal fling into a checked state on the given SimpleListCheck: a rightward fling
 * checks it, any other fling unchecks it, and its change listener, if set, is told.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.freewifi.view.SimpleListCheck;

public class SimpleListCheckGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SimpleListCheck check;

    public SimpleListCheckGestureListener(SimpleListCheck check) {
        this.check = check;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        float deltaX = x2 - x1;
        // Starts false, so a fling with zero horizontal travel also unchecks.
        boolean checked = false;
        if (deltaX > 0) {
            checked = true;
        } else if (deltaX < 0) {
            checked = false;
        }

        check.setChecked(checked);
        // Notifies on every fling, even when the state is unchanged.
        if (SimpleListCheck.getCheckedChangeListener(check) != null) {
            SimpleListCheck.getCheckedChangeListener(check).onCheckedChanged(checked);
        }
        // Returning true consumes the fling.
        return true;
    }
}
