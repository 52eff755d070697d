package unnamed;

import android.view.View;

/** Scroll helper for Android 4.0: the view can tell whether it scrolls vertically. */
public class ScrollHelperIcs extends ScrollHelperBase {

    public ScrollHelperIcs(View view) {
        super(view);
    }

    @Override
    public void scrollToPosition(int x) {
        view.setScrollX(x);
    }

    @Override
    public boolean canScrollVertically() {
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }
}
