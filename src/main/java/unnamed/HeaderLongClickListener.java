/*
 * Long-pressing the list header opens the access point dialog for the current connection, when one
 * exists.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class HeaderLongClickListener implements View.OnLongClickListener {
    final FreeApListViewHeader header;

    public HeaderLongClickListener(FreeApListViewHeader header){
        this.header = header;
    }

    @Override
    public boolean onLongClick(View v) {
        WifiNetwork net = FreeApListViewHeader.getConnectionManager(header).getCurrentAccessPoint();
        if (net != null) {
            FreeApListViewHeader.getMainActivity(header).getConnectFragment().showAccessPointDialog(net);
        }
        // Always consumes the long press, even with no current access point, so no click follows
        // it.
        return true;
    }
}
