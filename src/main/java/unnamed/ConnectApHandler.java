package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 连接页的消息处理：100 = 连接 Bundle 中 "ap" 指定的热点（需要时先弹出密码框）
 */
public class ConnectApHandler extends Handler {

    final ConnectFragment fragment;

    public ConnectApHandler(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (this.fragment.getActivity() == null) {
                    return;
                }
                WifiNetwork accessPoint = null;
                if (msg.getData() != null) {
                    msg.getData().setClassLoader(WifiNetwork.class.getClassLoader());
                    accessPoint = (WifiNetwork) msg.getData().getParcelable("ap");
                }
                ConnectFragment.accessConnectOrShowDialog(this.fragment, accessPoint);
                break;
            default:
                break;
        }
    }
}
