package unnamed;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

/** Opens the page that fits the current connection (portal login, no internet, time card or details) after connecting. */
public class PopupPortalRunnable implements Runnable {
    final FreeApListViewHeader header;

    public PopupPortalRunnable(FreeApListViewHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        WifiConnectionManager manager = FreeApListViewHeader.getConnectionManager(header);
        if (manager == null || !manager.isConnected() || manager.getCurrentAccessPoint() == null) {
            return;
        }
        header.openPortalByState();
    }
}
