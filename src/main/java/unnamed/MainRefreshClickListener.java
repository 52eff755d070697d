/*
 * Click handler that calls isOptionPanelOpen on its MainActivity each time the view is clicked;
 * the returned value is not used.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;

public class MainRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    public MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isOptionPanelOpen();
    }
}
