/*
 * Handler for the find page's web view events that holds its fragment only weakly, so queued
 * messages do not keep the fragment alive. Progress messages hide the progress bar and loading
 * layout once loading is complete, and otherwise show the bar at the current value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

import java.lang.ref.WeakReference;

public class FindHandler extends Handler {
    WeakReference<FindFragment> fragmentRef;

    public FindHandler(FindFragment fragment) {
        this.fragmentRef = new WeakReference<FindFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == FindFragment.getFirstRequestCode()) {
        } else if (msg.what == FindFragment.getSecondRequestCode()) {
            if (msg.arg1 == 100) {
            }

            // The weak reference is checked on each message because the fragment may be collected
            // between posting and handling.
            if (fragmentRef != null && fragmentRef.get() != null) {
                // Values of 100 or more count as finished: 100 hides both views, while 45 shows
                // the bar at 45.
                if (msg.arg1 >= 100) {
                    FindFragment.getProgressBar(fragmentRef.get()).setVisibility(View.GONE);
                    FindFragment.getDataLoadingLayout(fragmentRef.get()).setVisibility(View.GONE);

                } else {
                    // Shows the bar again when a new load starts after an earlier one hid it.
                    if (FindFragment.getProgressBar(fragmentRef.get()).getVisibility() == View.GONE) {
                        FindFragment.getProgressBar(fragmentRef.get()).setVisibility(View.VISIBLE);

                    }
                    FindFragment.getProgressBar(fragmentRef.get()).setProgress(msg.arg1);
                }
            }

        } else if (msg.what == FindFragment.getThirdRequestCode()) {

        } else if (msg.what == FindFragment.getFourthRequestCode()) {


            if (null != fragmentRef && null == fragmentRef.get()) {
            }
        }
    }
}
