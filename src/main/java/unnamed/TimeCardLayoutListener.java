/*
 * One-shot layout listener that sizes the wave view to a fraction of a reference height, using a
 * progress value clamped to 0 through 10.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.qihoo.freewifi.activity.TimeCardActivity;

public class TimeCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TimeCardActivity activity;
    final int progress;
    public TimeCardLayoutListener(TimeCardActivity activity, int val) {
        this.activity = activity;
        this.progress = val;
    }

    @Override
    public void onGlobalLayout() {
        // The reference height is taken from the wave view's own measured height the first time
        // the stored value is not positive.
        if (TimeCardActivity.getProgress(activity) <= 0) {
            TimeCardActivity.setProgress(activity, TimeCardActivity.getWaveView(activity).getHeight());
        }

        float percentage = progress;
        if (progress > 10) {
            percentage = 10.0F;
        } else if (progress <= 0) {
            percentage = 0;
        }

        // Adds half a step and then scales. With a reference of 200, progress 4 gives 4.5/10*200 =
        // 90, progress 10 gives 210, which is capped to 200, and progress 0 or below still gives
        // 10.
        int height = (int)(((float)(percentage + 0.5) / 10.0F) * TimeCardActivity.getProgress(activity));
        if (height > TimeCardActivity.getProgress(activity)) {
            height = TimeCardActivity.getProgress(activity);
        }

        ViewGroup.LayoutParams params = TimeCardActivity.getWaveView(activity).getLayoutParams();
        params.height = height;
        TimeCardActivity.getWaveView(activity).setLayoutParams(params);

        // Unregisters itself after the first layout so the resize happens only once; below API 16
        // the older method name is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TimeCardActivity.getWaveView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            TimeCardActivity.getWaveView(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
