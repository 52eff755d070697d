/*
 * When its view is clicked, opens the bundled agreement HTML page from the app's assets in the
 * in-app web screen. The page is titled with the about_service string.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.wifistore.R;

public class AgreementClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public AgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebActivity.openUrl(activity, "file:///android_asset/agreement.html", activity.getString(R.string.about_service));
    }
}
