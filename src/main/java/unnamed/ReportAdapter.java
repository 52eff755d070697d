/*
 * Supplies the two fixed choices of the network report dialog, IDs 1 and 2. It renders them with
 * the same row layout and binding steps as AccessPointDialogAdapter. The list is built once in the
 * constructor, and ReportDialogClickListener reads itemId back through getItem to pick the action.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReportItem> items;

    public static ReportAdapter create(Context context) {
        return new ReportAdapter(context);
    }

    private ReportAdapter(Context context) {
        this.context = context;
        buildItems();
    }

    private void buildItems() {
        this.items = new ArrayList<>(5);
        // IDs 1 and 2 are the values ReportDialogClickListener switches on, so changing them here
        // means changing them there too.
        this.items.add(ReportItem.create(1, R.drawable.icon_report_hold, R.string.report_item_hold));
        this.items.add(ReportItem.create(2, R.drawable.icon_report_fishing, R.string.report_item_fishing));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            // Rows are inflated from access_point_dialog_list_item, whose children 0 to 2 are read
            // below by index as icon, second icon and label.
            view = LayoutInflater.from(this.context).inflate(R.layout.access_point_dialog_list_item, parent, false);
        }
        ReportItem item = (ReportItem) getItem(pos);
        ViewGroup vg = (ViewGroup) view;
        ((ImageView) vg.getChildAt(0)).setImageResource(item.iconResId);
        // Both items are built without a second icon, so this view is always GONE here.
        if (item.secondIconResId == 0) {
            vg.getChildAt(1).setVisibility(View.GONE);
        } else {
            vg.getChildAt(1).setVisibility(View.VISIBLE);
            ((ImageView) vg.getChildAt(1)).setImageResource(item.secondIconResId);
        }
        ((TextView) vg.getChildAt(2)).setText(item.textResId);
        // Position 1, the last of the two rows, gets list_last_item_bg and zero padding; position
        // 0 gets list_item_bg.
        if (pos == this.items.size() - 1) {
            view.setBackgroundResource(R.drawable.list_last_item_bg);
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setBackgroundResource(R.drawable.list_item_bg);
        }
        return view;
    }
}
