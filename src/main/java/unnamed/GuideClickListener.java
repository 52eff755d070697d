/*
 * Opens the welcome screen from the About screen with the extra only_guide set to true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;

public class GuideClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public GuideClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class).putExtra("only_guide", true));
    }
}
