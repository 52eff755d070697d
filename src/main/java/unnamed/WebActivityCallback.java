/*
 * Action callback for the web screen that does nothing on start and reloads the page through the
 * activity's refresh when the action finishes.
 */
package unnamed;

import com.qihoo.freewifi.activity.WebActivity;

public class WebActivityCallback implements ActionCallback {
    final WebActivity activity;
    public WebActivityCallback(WebActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        activity.refresh();
    }
}
