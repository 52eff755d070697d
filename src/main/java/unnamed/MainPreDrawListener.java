/*
 * Acts as a one-shot pre-draw hook. On the first pre-draw it schedules the activity's refresh task
 * 600 ms later, then unregisters the activity's stored pre-draw listener.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.qihoo.freewifi.activity.MainActivity;

public class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MainActivity activity;

    public MainPreDrawListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Handler() binds to the calling thread's looper, here the UI thread running the pre-draw
        // pass.
        new Handler().postDelayed(MainActivity.getRefreshTask(this.activity), 600L);
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(MainActivity.getPreDrawListener(this.activity));
        // Returning true lets the current frame draw.
        return true;
    }
}
