/*
 * Ties the mine-tab mark to start and stop events. On start the mark is shown only when the
 * message manager holds a positive new-message count. On stop it is always hidden.
 */
package unnamed;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

public class MineMarkListener implements StateListener {

    final MainActivity activity;

    public MineMarkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.setViewVisible(R.id.icon_mine_mark, WifiMessageManager.getInstance()
                .getNewMessageCount() > 0);
    }

    @Override
    public void onStop() {
        this.activity.setViewVisible(R.id.icon_mine_mark, false);
    }
}
