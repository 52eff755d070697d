package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 输入密码对话框(ConnectAccessPointDialog)的动作：
 * 用户输入密码后点"连接"时对话框调用 {@link #onConnect}，取消时调用 {@link #onCancel}。
 */
public class ConnectApActionListener {

    final ConnectFragment fragment;

    public ConnectApActionListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    public void onConnect(WifiNetwork accessPoint, String password) {
        WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
        if (accessPoint == null || manager == null || this.fragment.getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(password)) {
            accessPoint.setUserPassword(password);
            accessPoint.setPassword(password, PasswordSource.INPUT);
        }
        manager.connectWithPrompt(this.fragment.getActivity(), accessPoint);
    }

    public void onCancel(WifiNetwork accessPoint) {
    }
}
