package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 密码错误对话框(AuthenticatingErrorDialogSecond)的动作：
 * {@link #onRetry} 重新输入密码，{@link #onCancel} 放弃。
 */
public class ConnectCrackActionListener {

    final ConnectFragment fragment;

    public ConnectCrackActionListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    public void onRetry(WifiNetwork accessPoint) {
        ConnectFragment.accessDismissAuthErrorDialog(this.fragment);
        if (accessPoint != null && this.fragment.getActivity() != null) {
            this.fragment.showConnectDialog(accessPoint);
        }
    }

    public void onCancel(WifiNetwork accessPoint) {
        ConnectFragment.accessDismissAuthErrorDialog(this.fragment);
    }
}
