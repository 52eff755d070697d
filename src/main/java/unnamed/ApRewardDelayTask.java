/*
 * Runnable posted by the reward callback that, when run, sends that callback's fragment back to
 * its home view.
 */
package unnamed;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

class ApRewardDelayTask implements Runnable {
    final ApRewardCallback callback;

    ApRewardDelayTask(ApRewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OptionCheckAccessPointFragment.goHomeFor(callback.fragment);
    }
}
