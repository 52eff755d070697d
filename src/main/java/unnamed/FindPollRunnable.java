package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 搜索框里轮播热词，每5秒换一个
 */
public class FindPollRunnable implements Runnable {

    static final long INTERVAL = 5000L;

    final FindFragment fragment;

    public FindPollRunnable(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() == null || this.fragment.isDetached()) {
            return;
        }
        boolean shown = false;
        try {
            shown = FindFragment.advanceWord(this.fragment);
        } catch (Exception e) {
            CallerLog.debug("FindFragment", "advanceWord: " + e);
        }
        if (shown && FindFragment.getHandler(this.fragment) != null) {
            FindFragment.getHandler(this.fragment).removeCallbacks(this);
            FindFragment.getHandler(this.fragment).postDelayed(this, INTERVAL);
        }
    }
}
