package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.qihoo.freewifi.view.SimpleListCheck;

/**
 * Puts the check icon back at its resting position (with or without left margin,
 * depending on the checked state) once the slide animation ends.
 */
public class SimpleListCheckAnimationListener implements Animation.AnimationListener {

    private final SimpleListCheck check;

    public SimpleListCheckAnimationListener(SimpleListCheck check) {
        this.check = check;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The animation is cleared first so the new layout params decide the position. The icon
        // gets a box of toDp(check, 30) on each side. When checked, its left margin is the same
        // value; when unchecked, it sits at the left edge.
        SimpleListCheck.getCheckIcon(check).clearAnimation();
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(SimpleListCheck.toDp(check, 30), SimpleListCheck.toDp(check, 30));

        if (SimpleListCheck.isChecked(check)) {
            lp.leftMargin = SimpleListCheck.toDp(check, 30);
        } else {
            lp.leftMargin = 0;
        }

        SimpleListCheck.getCheckIcon(check).setLayoutParams(lp);

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
