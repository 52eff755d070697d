/*
 * When its view is clicked, opens the bundled privacy HTML page from the app's assets in the
 * in-app web screen, with a fixed Chinese title.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WebActivity;

public class PrivacyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public PrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebActivity.openUrl(activity, "file:///android_asset/privacy.html", "用户隐私保护说明书");
    }
}
