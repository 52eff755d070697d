/*
 * Builds and renders the action menu for one WiFi network shown in a list dialog. The constructor
 * runs buildItems once. That method compares the network's BSSID with the current access point
 * from WifiConnectionManager and picks a fixed list of AccessPointDialogItem entries. The list is
 * never rebuilt afterwards, so connection changes made while the dialog is open are not reflected.
 * getView inflates access_point_dialog_list_item and fills its first three children from each
 * item. AccessPointDialogClickListener later reads each item's itemId back through getItem to
 * decide what a tap does.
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

public class AccessPointDialogAdapter extends BaseAdapter {
   private Context context;
   private ArrayList<AccessPointDialogItem> items;
   private WifiNetwork info;

   /**
    * This is the only way to build an adapter, and the private constructor fills items before the
    * adapter is returned.
    */
   public static AccessPointDialogAdapter create(Context context, WifiNetwork resultInfo) {
      return new AccessPointDialogAdapter(context, resultInfo);
   }

   private AccessPointDialogAdapter(Context context, WifiNetwork resultInfo) {
      this.context = context;
      this.info = resultInfo;
      buildItems();
   }

   private void buildItems() {
      this.items = new ArrayList<>(5);
      WifiNetwork currentInfo = WifiConnectionManager.peekInstance().getCurrentAccessPoint();

      // The tapped network is matched to the current one by BSSID. With no current access point
      // the comparison is against null and is false, so flow falls to the branches for networks
      // that are not current. info and its BSSID must be non-null here.
      if (this.info.getBssid().equals(currentInfo == null ? null : currentInfo.getBssid())) {
         // This branch handles the current network while connected: detail comes first, then
         // options that depend on the carrier check.
         if (WifiConnectionManager.peekInstance().isConnected()) {
            this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
               R.string.wifi_detail));

            // For networks not flagged by IconManager.isMajorCarrier, a forget-password entry is
            // added only for a nonzero security code, then disconnect; an open network with code 0
            // gets just detail and disconnect.
            if (!IconManager.isMajorCarrier(this.info.getStateInfo())) {
               if (this.info.getSecurityCode() != 0) {
                  this.items.add(AccessPointDialogItem.create(R.id.ignore_network, R.drawable.ignore_network_icon,
                     R.string.delete_password));
               }

               this.items.add(AccessPointDialogItem.create(R.id.disconnect, R.drawable.disconnect_icon,
                  R.string.disconnect));
            } else {
               // Carrier-flagged networks reuse the disconnect ID, so a tap still disconnects, but
               // the row shows the offline label.
               this.items.add(AccessPointDialogItem.create(R.id.disconnect,
                  R.drawable.disconnect_icon, R.string.offline));
            }
         } else {
            // The current network that is not yet connected gets detail and disconnect, whatever
            // its carrier or security.
            this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
               R.string.wifi_detail));
            this.items.add(AccessPointDialogItem.create(R.id.disconnect, R.drawable.disconnect_icon,
               R.string.disconnect));
         }
      } else if (IconManager.isMajorCarrier(this.info.getStateInfo())) {
         this.items.add(AccessPointDialogItem.create(R.id.connect_directly, R.drawable.connect_icon,
            R.string.wifi_connect));
         this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
            R.string.wifi_detail));
      } else if (this.info.hasConfiguration() && this.info.getSecurityCode() != 0) {
         this.items.add(AccessPointDialogItem.create(R.id.connect_directly, R.drawable.connect_icon,
            R.string.wifi_connect));
         this.items.add(AccessPointDialogItem.create(R.id.ignore_network, R.drawable.ignore_network_icon,
            R.string.delete_password));
         this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
            R.string.wifi_detail));
      } else if (this.info.isValidated()
         && this.info.getSecurityCode()
         != 0) {
         this.items.add(AccessPointDialogItem.create(R.id.connect_directly, R.drawable.connect_icon,
            R.string.wifi_connect));
         this.items.add(AccessPointDialogItem.create(R.id.input_connect, R.drawable.autoconnect_icon,
            R.string.gl_connect));
         this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
            R.string.wifi_detail));
      } else if (this.info.getSecurityCode() == 0) {
         this.items.add(AccessPointDialogItem.create(R.id.connect_directly, R.drawable.connect_icon,
            R.string.wifi_connect));
         this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
            R.string.wifi_detail));
      } else {
         this.items.add(AccessPointDialogItem.create(R.id.input_connect, R.drawable.autoconnect_icon,
            R.string.gl_connect));
         this.items.add(AccessPointDialogItem.create(R.id.detail, R.drawable.detail_icon,
            R.string.wifi_detail));
      }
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
      // The position doubles as the ID; the click listener switches on item.itemId instead.
      return pos;
   }

   @Override
   public View getView(int pos, View view, ViewGroup viewGroup) {
      // A recycled row is reused as is, so it must come from the same layout. The code below reads
      // children 0 to 2 by index as icon, optional second icon and label.
      if (view == null) {
         view = LayoutInflater.from(this.context).inflate(R.layout.access_point_dialog_list_item,
            viewGroup, false);
      }

      AccessPointDialogItem item = (AccessPointDialogItem) getItem(pos);

      ViewGroup layout = (ViewGroup) view;
      ((ImageView) layout.getChildAt(0)).setImageResource(item.iconResId);

      // A second icon ID of 0 means none, so the view is set to GONE and takes no space. It is
      // made visible again when a recycled row gets an item that has a second icon.
      if (item.secondIconResId == 0) {
         layout.getChildAt(1).setVisibility(View.GONE);
      } else {
         layout.getChildAt(1).setVisibility(View.VISIBLE);
         ((ImageView) layout.getChildAt(1)).setImageResource(item.secondIconResId);
      }

      ((TextView) layout.getChildAt(2)).setText(item.textResId);

      // Only the last row uses list_last_item_bg and has its padding cleared to zero; every other
      // row uses list_item_bg.
      if (pos == this.items.size() - 1) {
         view.setBackgroundResource(R.drawable.list_last_item_bg);
         view.setPadding(0, 0, 0, 0);
      } else {
         view.setBackgroundResource(R.drawable.list_item_bg);
      }

      return view;
   }
}
