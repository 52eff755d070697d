/*
 * Listener that, on success and whatever the key, redraws the fragment and then updates its
 * check-in area from the server config the config manager currently holds. Failures are ignored.
 */
package unnamed;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineRefreshCallback implements SecurityInfoListener {

    final MineFragment fragment;

    public MineRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String secretKey) {
        fragment.refreshView();
        ServerConfig config = ConfigManager.getInstance().getServerConfig();
        MineFragment.updateCheckInFor(fragment, config);
    }

    @Override
    public void onFailure(String message) {
    }
}
