package unnamed;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class HeaderCallbackAdapter implements WifiStateListener {

    final FreeApListViewHeader header;

    public HeaderCallbackAdapter(FreeApListViewHeader header){
        this.header = header;
    }

    @Override
    public void onStateChanged(WifiState state) {
        FreeApListViewHeader.applyState(header, state);
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onReady() {
        FreeApListViewHeader.callRefreshState(header);
    }

    @Override
    public void onScanFinished() {
        FreeApListViewHeader.callUpdateSignalIcon(header);
    }

    @Override
    public void onConnectResult(WifiNetwork net, ConnectErrorInfo err) {
        FreeApListViewHeader.callShowConnected(header);
    }

    @Override
    public void onNetworkEvent(int type) {
        if (type == 0 || type == 1) {
            FreeApListViewHeader.callShowConnected(header);
        }
    }
}
