/*
 * Holds the views of one access-point list row, found once in WifiListAdapter.getItemView and then
 * filled by bindApInfo.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ApViewHolder {
    public ImageView icon;
    public TextView nameView;
    public TextView metaView;
    public ImageView bestView;
    public View lineView;
    public TextView testView;
    public TextView tagView;

    ApViewHolder() {
    }
}
