package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 长按列表中的热点：弹出热点菜单（详情、忘记密码、断开…）
 */
public class ConnectItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ConnectFragment fragment;

    public ConnectItemLongClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        WifiNetwork accessPoint = accessPointAt(this.fragment, parent, position);
        if (accessPoint == null) {
            return false;
        }
        this.fragment.showAccessPointDialog(accessPoint);
        return true;
    }

    /**
     * 列表位置对应的热点；分组标题、列表头尾和空白占位返回null
     */
    static WifiNetwork accessPointAt(ConnectFragment fragment, AdapterView<?> parent, int position) {
        WifiListAdapter adapter = ConnectFragment.accessAdapter(fragment);
        if (adapter == null) {
            return null;
        }
        int pos = position;
        if (parent instanceof ListView) {
            pos -= ((ListView) parent).getHeaderViewsCount();
        }
        if (pos < 0 || pos >= adapter.getCount() || adapter.isHeaderPosition(pos)) {
            return null;
        }
        try {
            Object item = adapter.getItem(pos);
            return item instanceof WifiNetwork ? (WifiNetwork) item : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
