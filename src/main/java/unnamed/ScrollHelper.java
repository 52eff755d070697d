/*
 * Abstract wrapper around a View that hides platform differences in horizontal scrolling, in
 * posting work to the view and in checking vertical scroll ability.
 */
package unnamed;

import android.view.View;

public abstract class ScrollHelper {
    protected View view;

    protected ScrollHelper(View view) {
        this.view = view;
    }

    public abstract void scrollToPosition(int x);

    public abstract void postOnView(Runnable r);

    public abstract boolean canScrollVertically();
}
