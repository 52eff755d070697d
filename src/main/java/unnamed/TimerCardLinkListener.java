/*
 * View click handler that opens a fixed web page in the web activity, starting it from the
 * fragment's main activity with a fixed notice title.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class TimerCardLinkListener implements View.OnClickListener {
    final OptionTimerCardFragment fragment;

    public TimerCardLinkListener(OptionTimerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebActivity.openUrl(OptionTimerCardFragment.getMainActivity(fragment),
                "http://hotspot.example/android/operate_outside.html", "温馨提示");
    }
}
