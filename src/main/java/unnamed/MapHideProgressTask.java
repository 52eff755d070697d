/*
 * When run, hides the map activity's info layout by setting it GONE, so the layout also stops
 * taking up space.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

public class MapHideProgressTask implements Runnable {

    final MapActivity activity;

    public MapHideProgressTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MapActivity.getInfoLayout(this.activity).setVisibility(View.GONE);
    }
}
