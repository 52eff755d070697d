package unnamed;

import android.net.wifi.WifiManager;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 连接页监听后台WiFi服务的状态：开关状态、扫描结果、连接结果
 */
public class ConnectStateListener implements WifiStateListener {

    final ConnectFragment fragment;

    public ConnectStateListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param reason WiFi开关状态 WifiManager.WIFI_STATE_*
     */
    @Override
    public void onNetworkEvent(int reason) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        switch (reason) {
            case WifiManager.WIFI_STATE_DISABLING:
                ConnectFragment.accessShowSwitchBusy(this.fragment);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                ConnectFragment.accessShowDisabledState(this.fragment);
                ConnectFragment.accessPromptEnableGprs(this.fragment);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                ConnectFragment.accessShowOpeningState(this.fragment);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                ConnectFragment.accessShowEnabledState(this.fragment);
                ConnectFragment.accessRefreshList(this.fragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectResult(WifiNetwork accessPoint, ConnectErrorInfo error) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (error == null || error.errorCode == 0) {
            ConnectFragment.accessDismissAuthErrorDialog(this.fragment);
        } else if (error.errorCode == ConnectErrorInfo.RESULT_ERROR_PASSWORD_INVALID) {
            // 密码错误：提示重新输入
            ConnectFragment.accessShowAuthErrorDialog(this.fragment, accessPoint);
        }
        ConnectFragment.accessRefreshList(this.fragment);
    }

    @Override
    public void onScanFinished() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        ConnectFragment.accessIncrementRefreshCount(this.fragment);
        if (ConnectFragment.accessListView(this.fragment) != null) {
            ConnectFragment.accessListView(this.fragment).stopRefresh();
        }
        ConnectFragment.accessRefreshList(this.fragment);
    }

    @Override
    public void onConnecting() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        ConnectFragment.accessRefreshList(this.fragment);
    }

    @Override
    public void onStateChanged(WifiState state) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        ConnectFragment.accessRefreshList(this.fragment);
    }

    @Override
    public void onReady() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
        if (manager != null && manager.isEnabled()) {
            ConnectFragment.accessShowEnabledState(this.fragment);
        } else {
            ConnectFragment.accessShowDisabledState(this.fragment);
        }
        ConnectFragment.accessRefreshList(this.fragment);
    }
}
