/*
 * Fallback helper for the oldest platform levels: it scrolls horizontally while keeping the
 * current vertical offset, posts to the view's queue and always reports that vertical scrolling is
 * impossible.
 */
package unnamed;

import android.view.View;

public class ScrollHelperBase extends ScrollHelper {
    public ScrollHelperBase(View view) {
        super(view);
    }

    @Override
    public void postOnView(Runnable r) {
        view.post(r);
    }

    @Override
    public void scrollToPosition(final int x) {
        view.scrollTo(x, view.getScrollY());
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
