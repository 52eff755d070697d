/*
 * Forwards WiFi state callbacks to a FreeApListViewHeader through its static dispatch methods,
 * mapping state changes, readiness, scan completion, connection results and network events to the
 * header's refresh actions.
 */
package unnamed;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class HeaderCallbackAdapter implements WifiStateListener {

    final FreeApListViewHeader header;

    public HeaderCallbackAdapter(FreeApListViewHeader header){
        this.header = header;
    }

    @Override
    public void onStateChanged(WifiState state) {
        FreeApListViewHeader.dispatchStateChanged(header, state);
    }

    /**
     * Connection start needs no header update.
     */
    @Override
    public void onConnecting() {

    }

    @Override
    public void onReady() {
        FreeApListViewHeader.dispatchRefreshState(header);
    }

    @Override
    public void onScanFinished() {
        FreeApListViewHeader.dispatchUpdateSignalIcon(header);
    }

    @Override
    public void onConnectResult(WifiNetwork net, ConnectErrorInfo err) {
        FreeApListViewHeader.dispatchShowConnected(header);
    }

    @Override
    public void onNetworkEvent(int type) {
        // Only network event types 0 and 1 refresh the connected display; other types are ignored.
        if (type == 0 || type == 1) {
            FreeApListViewHeader.dispatchShowConnected(header);
        }
    }
}
