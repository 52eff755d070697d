package unnamed;

import com.qihoo.freewifi.activity.MainActivity;

/**
 * When asked to refresh, this only hides the main activity's option panel.
 */
public class MainRefreshListener implements Refreshable {

    final MainActivity activity;

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        this.activity.hideOptionPanel();
    }
}
