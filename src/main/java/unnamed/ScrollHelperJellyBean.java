package unnamed;

import android.view.View;

/** Scroll helper for Android 4.1+: runs on the next animation frame. */
public class ScrollHelperJellyBean extends ScrollHelperIcs {

    public ScrollHelperJellyBean(View view) {
        super(view);
    }

    @Override
    public void postOnView(Runnable r) {
        view.postOnAnimation(r);
    }
}
