/*
 * Passes a click on its view to MapActivity.moveToLocation for the given map screen.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

public class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    public MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MapActivity.moveToLocation(activity);
    }
}
