package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 点击列表中的热点：连接，需要密码时弹出密码框
 */
public class ConnectItemClickListener implements AdapterView.OnItemClickListener {

    final ConnectFragment fragment;

    public ConnectItemClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiNetwork accessPoint = ConnectItemLongClickListener.accessPointAt(this.fragment, parent, position);
        if (accessPoint != null) {
            this.fragment.postConnect(accessPoint);
        }
    }
}
