package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

/**
 * Handler of the connection header. Message 1010 = operator timer: while a time-card
 * connection is up, shows its connected time in the status view once a second.
 */
public class HeaderHandler extends Handler {
    final FreeApListViewHeader header;

    public HeaderHandler(FreeApListViewHeader header) {
        this.header = header;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1010) {
            return;
        }
        WifiConnectionManager manager = WifiConnectionManager.peekInstance();
        if (manager == null || !manager.isConnected() || !manager.isNeedTimecard()) {
            removeMessages(1010);
            return;
        }
        String connectTime = manager.getCurrentMac();
        TextView status = FreeApListViewHeader.getConnectStatusView(header);
        if (status != null && connectTime != null) {
            status.setText("已连接 " + connectTime);
        }
        sendEmptyMessageDelayed(1010, 1000L);
    }
}
