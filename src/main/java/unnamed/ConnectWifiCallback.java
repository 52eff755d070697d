package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 热点列表下拉刷新：重新扫描，扫描结束后由 ConnectStateListener 收起刷新头
 */
public class ConnectWifiCallback implements OnListViewListener {

    final ConnectFragment fragment;

    public ConnectWifiCallback(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
        if (manager != null && manager.isEnabled()) {
            manager.scan();
        } else if (ConnectFragment.accessListView(this.fragment) != null) {
            ConnectFragment.accessListView(this.fragment).stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
