/*
 * Feeds a two-section WiFi list to SectionedListAdapter: section 0 holds free networks and section
 * 1 locked ones, each list copied in by its setter. getItemCount reserves one row in an empty
 * section 0, so getItemView can show a placeholder whose layout depends on displayMode. Other rows
 * are inflated fresh and filled by bindApInfo, which sets the name, speed text, tag, badge and a
 * signal icon taken from signalIcons. getSectionHeaderView returns nothing until both lists have
 * been set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends SectionedListAdapter {
    private List<WifiNetwork> freeList = null;
    private List<WifiNetwork> lockedList = null;
    /**
     * Picks the placeholder layout when both lists are empty: 1 uses one layout, any value above 1
     * uses the layout with a help button, and 0 falls through to the plain placeholder.
     */
    private int displayMode = 0;
    /**
     * bindApInfo indexes this array as a group base plus a strength step of 0 to 2, so each group
     * of three runs from weakest to strongest.
     */
    private int signalIcons[] = {
            com.qihoo.wifistore.R.drawable.id_default1,
            com.qihoo.wifistore.R.drawable.id_default2,
            com.qihoo.wifistore.R.drawable.id_default,
            com.qihoo.wifistore.R.drawable.nopwd_wifi_signal_icon1,
            com.qihoo.wifistore.R.drawable.nopwd_wifi_signal_icon2,
            com.qihoo.wifistore.R.drawable.nopwd_wifi_signal_icon3,
            com.qihoo.wifistore.R.drawable.lock_wifi_signal_icon1,
            com.qihoo.wifistore.R.drawable.lock_wifi_signal_icon2,
            com.qihoo.wifistore.R.drawable.lock_wifi_signal_icon3};
    Activity activity;

    public WifiListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFreeList(List<WifiNetwork> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // the setter runs again; passing null throws.
        this.freeList = new ArrayList<WifiNetwork>(list);
    }

    public void setLockedList(List<WifiNetwork> list) {
        this.lockedList = new ArrayList<WifiNetwork>(list);
    }

    public void setDisplayMode(int i){
        this.displayMode = i;
    }

    /**
     * Returns null for a section other than 0 or 1 and for an empty list, so the placeholder row
     * of an empty free section maps to no network.
     */
    public WifiNetwork getChild(int position, int item) {
        WifiNetwork ah = null;
        switch (position) {
            case 0:
                if (freeList != null && freeList.size() > 0) {
                    ah = freeList.get(item);
                }
                break;
            case 1:
                if (lockedList != null && lockedList.size() > 0) {
                    ah = lockedList.get(item);
                }
                break;
        }
        return ah;
    }

    @Override
    public long getItemId2(int position, int item) {
        return 0;
    }

    @Override
    public int computeSectionCount() {
        return 2;
    }

    @Override
    public Object getItem2(int position, int item) {
        return getChild(position, item);
    }

    @Override
    public int getItemCount(int position) {
        int itemCount = 0;
        switch (position) {
            case 0:
                // An empty or unset free list still counts one row, the placeholder, while an
                // empty locked section counts none.
                itemCount = (freeList == null || freeList.size() <= 0) ? 1 : freeList.size();
                break;
            case 1:
                itemCount = (lockedList == null || lockedList.size() <= 0) ? 0 : lockedList.size();
                break;
        }
        return itemCount;
    }

    public int getTotalItemCount() {
        return getItemCount(0) + getItemCount(1);
    }

    private boolean isEmpty(List<?> list) {
        return (list == null || list.size() == 0);
    }

    @Override
    public View getItemView(int section, int item, View convertView,
                            ViewGroup parentView) {
        View ret = null;
        // With both lists empty, displayMode 2 and item 0 give the help-button layout; with
        // displayMode 0, the next branch gives the plain placeholder instead.
        if (section == 0 && isEmpty(freeList) && isEmpty(lockedList)
                && displayMode > 0 && item == 0) {
            if(displayMode == 1){
                ret = View.inflate(activity,
                        com.qihoo.wifistore.R.layout.item_nofreeview_nolocation_other, null);
            } else {
                ret = View.inflate(activity,
                        com.qihoo.wifistore.R.layout.item_nofreeview_nolocation, null);
                if(ret != null){
                    Button btEnableLocation = (Button)ret.findViewById(com.qihoo.wifistore.R.id.btn_help);
                    if(btEnableLocation != null){
                        btEnableLocation.setOnClickListener(new HelpClickListener(this));
                    }
                }
            }
        } else if (section == 0 && (freeList == null || freeList.size() <= 0)
                && item == 0) {
            // Reached when only the free list is empty, or when both are empty with displayMode 0.
            ret = View.inflate(activity, com.qihoo.wifistore.R.layout.item_nofreeview, null);
        } else {
            ret = View.inflate(activity,
                    com.qihoo.wifistore.R.layout.list_item_apinfo, null);
            ApViewHolder holder = new ApViewHolder();
            holder.icon = (ImageView) ret.findViewById(com.qihoo.wifistore.R.id.ap_icon);
            holder.nameView = (TextView) ret.findViewById(com.qihoo.wifistore.R.id.ap_name);
            holder.metaView = (TextView) ret.findViewById(com.qihoo.wifistore.R.id.ap_meta);
            holder.bestView = (ImageView) ret.findViewById(com.qihoo.wifistore.R.id.ap_best);
            holder.testView = (TextView) ret.findViewById(com.qihoo.wifistore.R.id.ap_test);
            holder.tagView = (TextView) ret.findViewById(com.qihoo.wifistore.R.id.ap_tag);
            holder.lineView = ret.findViewById(com.qihoo.wifistore.R.id.ap_line);
            ret.setTag(holder);
            // The divider is hidden on the last row of a section, for example item 3 when the
            // section counts 4.
            if (getItemCount(section) - 1 == item) {
                holder.lineView.setVisibility(View.GONE);
            }
            bindApInfo(getChild(section, item), holder);
        }
        return ret;
    }

    private void bindApInfo(WifiNetwork ap, ApViewHolder holder) {
        if (ap == null) {
            return;
        }
        holder.nameView.setText(ap.getSsid());
        SecurityType stateInfo = ap.getStateInfo();
        holder.metaView.setVisibility(View.GONE);
        holder.tagView.setVisibility(View.GONE);

        // The best badge needs a priority network, no current connection, and a header status view
        // that exists but is not shown.
        if (ap.priority && !WifiConnectionManager.peekInstance().isConnected()
                && ((MainActivity)activity).getApListHeader() != null
                && ((MainActivity)activity).getApListHeader().getWifiStatusView() != null
                && !((MainActivity)activity).getApListHeader().getWifiStatusView().isShown()) {
            holder.bestView.setVisibility(View.VISIBLE);
        } else {
            holder.bestView.setVisibility(View.GONE);
        }

        // base index into signalIcons: 0 default, 3 open, 6 locked
        int sign =0;
        // Special networks take their name, icon and a fixed label with the safe icon from the
        // state info, then return before the signal step, so no signal icon replaces theirs.
        if (IconManager.isSpecial(stateInfo)) {
            holder.nameView.setText(stateInfo.name);
            holder.icon.setImageResource(ap.getStateInfo().iconRes);
            holder.metaView.setText("专属免费");
            holder.metaView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
                    .getDrawable(com.qihoo.wifistore.R.drawable.icon_ap_safe), null, null, null);
            holder.metaView.setVisibility(View.VISIBLE);
            return;

        } else {
            // offset stays 1 only when the extra has no tag text, so a shown tag suppresses the
            // speed text below.
            int offset = 1;
            WifiInfo3 extra = ap.getExtra();
            if (extra != null) {
                if (!TextUtils.isEmpty(extra.extra)) {
                    holder.tagView.setText(extra.extra);
                    holder.tagView.setVisibility(View.VISIBLE);
                    offset = 0;
                }
            }

            // Speed text needs a non-zero security code and a usable network. The key is parsed as
            // the speed first; when that gives nothing, the extra's speed times 1024 is used, so
            // 1.5 becomes 1536.0.
            if (ap.getSecurityCode() != 0 && ap.isUsable()) {
                double speed = 0.0;

                if (ap.getKey() != null) {
                    speed = CommonUtil.parseDouble(ap.getKey());
                }

                if (extra != null) {
                    if (!TextUtils.isEmpty(extra.provider)) {
                        holder.nameView.setText(extra.provider);
                    }
                    if (speed <= 0.0) {
                        speed = extra.speed * 1024.0;
                    }
                }

                if (offset != 0) {
                    if (speed > 0.0) {
                        holder.metaView.setText(CommonUtil.formatSpeed((float) speed));
                        if (ap.getExtra() != null && ap.getExtra().isSpecial) {
                            holder.metaView.setCompoundDrawablesWithIntrinsicBounds(
                                    activity.getResources().getDrawable(com.qihoo.wifistore.R.drawable.icon_ap_safe), null, null, null);
                        } else {
                            holder.metaView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        holder.metaView.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Configured or validated secured networks and reported ones use the default group,
            // open networks use the open group, and all others use the locked group.
            if (ap.hasConfiguration() && ap.getSecurityCode() != 0) {
                sign = 0;

            } else if (ap.isValidated() && ap.getSecurityCode() != 0) {
                sign = 0;

            } else if (ap.isReported()) {
                sign = 0;

            } else if (ap.getSecurityCode() == 0) {
                sign = 3;

            } else {
                sign = 6;

            }
        }

        try {
            // Levels 0 to 49 add 0, 50 to 80 add 1 and above 80 add 2, so a locked network at 65
            // gets index 7, its middle icon.
            int signalLevel = ap.getSignalLevel(101);
            if (signalLevel < 0 || signalLevel >= 50) {
                if (signalLevel < 50 || signalLevel > 80) {
                    sign += 2;
                } else {
                    sign += 1;
                }
            }
            holder.icon.setImageResource(signalIcons[sign]);
        } catch (Exception e) {
            // Any exception from reading the level or setting the icon is printed, and the row
            // keeps the icon it already had.
            e.printStackTrace();
        }
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parentView) {
        View ret = null;
        // No header is returned until both setters have run, even when one of the lists is empty.
        if (freeList == null || lockedList == null) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) parentView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Section 0 always gets the free header showing the free-list size, even when it is 0;
        // section 1 gets the empty header when it has no rows.
        if (section == 0) {
            ret = inflater.inflate(com.qihoo.wifistore.R.layout.list_header_freed, null);
            ((TextView) ret.findViewById(com.qihoo.wifistore.R.id.tv_lhf_header)).setText(freeList
                    .size() + " 个免费WiFi");
        } else if (section > 0 && getItemCount(section) <= 0) {
            ret = inflater.inflate(com.qihoo.wifistore.R.layout.list_header_empty, null);
        } else if (section == 1) {
            ret = inflater.inflate(com.qihoo.wifistore.R.layout.list_header_locked, null);
            ((TextView) ret.findViewById(com.qihoo.wifistore.R.id.tv_lhl_header)).setText("附近的WiFi");
        }
        return ret;
    }
}
