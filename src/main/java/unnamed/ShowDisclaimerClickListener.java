/*
 * When tapped, opens an HTML page bundled in the app's assets in the web activity, with a fixed
 * title and using the welcome fragment's context.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.WelcomeFragment;

public class ShowDisclaimerClickListener implements View.OnClickListener {

    final WelcomeFragment fragment;

    public ShowDisclaimerClickListener(WelcomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String disclaimerUrl = "file:///android_asset/mianze.html";
        WebActivity.openUrl(WelcomeFragment.getFragmentContext(fragment), disclaimerUrl,
                "免费上网免责声明");
    }
}
