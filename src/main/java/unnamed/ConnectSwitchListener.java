package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 连接页标题栏的WiFi开关。开关本身的状态在收到WiFi状态变化后再更新。
 */
public class ConnectSwitchListener implements OnSwitchListener {

    final ConnectFragment fragment;

    public ConnectSwitchListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchChanged(View view, boolean checked) {
        WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
        if (manager == null) {
            return;
        }
        if (manager.setWifiEnabled(checked)) {
            if (checked) {
                ConnectFragment.accessShowOpeningState(this.fragment);
            } else {
                ConnectFragment.accessShowSwitchBusy(this.fragment);
            }
        }
    }
}
