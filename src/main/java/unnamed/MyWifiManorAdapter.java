/*
 * Backs the list of the user's held access points. setItems copies the given list, and getView
 * inflates a row or reuses one, caching its views in a ManorViewHolder and leaving the actual
 * filling to the activity's bindManorView. The adapter is also the single click listener for every
 * row's stop button. Each button's tag carries the row's ApItem, and a click opens one of two
 * dialogs chosen by the item's invalid value; the second dialog can lead to a cancel-hold request.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.List;

public class MyWifiManorAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context = null;
  private List<ApItem> items = null;

  final MyWifiManorActivity activity;

  protected MyWifiManorAdapter(MyWifiManorActivity activity, Context context) {
    super();
    this.activity = activity;
    this.context = context;
  }

  public void setItems(List<ApItem> items) {
    this.items = null;
    // The list is copied, so later changes to the caller's list do not reach the adapter until
    // setItems is called again. The argument must not be null, and the caller must still call
    // notifyDataSetChanged.
    this.items = new ArrayList<ApItem>(items);
  }

  @Override
  public int getCount() {
    // Until setItems is first called, the list is null and the adapter reports zero rows.
    return null == items ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return null == items ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    return position != items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return bindView(convertView, position);
  }

  public View bindView(View convertView, int position) {
    ApItem item = (ApItem) getItem(position);

    ManorViewHolder holder;
    // A convertView is reused only if its tag is a ManorViewHolder. Otherwise a new row is
    // inflated and its views are looked up once.
    if (null != convertView && convertView.getTag() instanceof ManorViewHolder) {
      holder = (ManorViewHolder) convertView.getTag();
    } else {
      convertView = View.inflate(activity, R.layout.list_item_manor, null);
      holder = new ManorViewHolder(activity);
      holder.icon = (ImageView) convertView.findViewById(R.id.ap_icon);
      holder.name = (TextView) convertView.findViewById(R.id.ap_name);
      holder.status = (TextView) convertView.findViewById(R.id.ap_status);
      holder.stopButton = (Button) convertView.findViewById(R.id.btn_stop);
      holder.revenueValue = (TextView) convertView.findViewById(R.id.revenue_value);
      holder.revenueLabel = (TextView) convertView.findViewById(R.id.revenue_lable1);
      holder.userCountValue = (TextView) convertView.findViewById(R.id.usercount_value);
      holder.userCountLabel = (TextView) convertView.findViewById(R.id.usercount_lable1);
      holder.invalidIcon = (ImageView) convertView.findViewById(R.id.imginvalid);
      // This adapter is the one listener for every row's stop button. It is attached only when a
      // row is created, and the per-row data comes from the button tag set below.
      holder.stopButton.setOnClickListener(this);
      convertView.setTag(holder);
    }

    // The tag is reset on every bind, so a recycled button always refers to the item now shown in
    // its row.
    holder.stopButton.setTag(item);
    holder.item = item;
    holder.position = position;
    if (null != item) {
      activity.bindManorView(item, holder);
    }

    return convertView;
  }

  @Override
  public void onClick(View v) {
    // Ignores clicks from views whose tag is not an ApItem; this check also covers a null view or
    // a null tag.
    if (null == v || !(v.getTag() instanceof ApItem)) {
      return;
    }

    final ApItem item = (ApItem) v.getTag();
    if (null == item) {
      return;
    }

    // An invalid value of 1 shows a dialog whose buttons only close it. A value of 2 shows a
    // confirmation that can cancel the hold. Any other value does nothing.
    if (item.invalid == 1) {
      DialogHelper.showHolderCancelDialog(activity, new ManorNoticeDialogListener(this));

    } else if (item.invalid == 2) {
      DialogHelper.showHolderListDialog(activity, new ManorStopConfirmListener(this, item));
    }

  }
}
