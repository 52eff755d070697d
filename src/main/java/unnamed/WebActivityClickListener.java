/*
 * Click handler for the web screen's header: the close button finishes the activity, the left
 * button acts like the system back key, and other views are ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.wifistore.R;

public class WebActivityClickListener implements View.OnClickListener {
    final WebActivity activity;
    public WebActivityClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerclose:
                activity.finish();
                break;
            case R.id.headerLeft:
                activity.onBackPressed();
                break;
        }
    }
}
