/*
 * Backs a ListView of blacklisted entries, with one row per BlacklistItem showing its content text
 * and a delete icon. Every delete icon shares one BlacklistDeleteListener and carries its row
 * position as a tag. The listener stores that position through setSelectedPosition; deleteSelected
 * then removes the entry from WifiConnectionManager's blacklist and from items. The
 * BlacklistCallback is told when the list becomes empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseAdapter
{

    Context context;
    LayoutInflater inflater;
    /**
     * Position of the row whose delete icon was tapped last; it is -1 until a tap happens.
     */
    int selectedPosition;
    BlacklistCallback listener;
    ArrayList<BlacklistItem> items;
    private android.view.View.OnClickListener clickListener;

    public void addItems(ArrayList<BlacklistItem> arraylist)
    {
        if(arraylist != null)
            items.addAll(arraylist);
    }

    public void removeItem(int i)
    {
        items.remove(i);
    }

    public BlacklistAdapter(Context context1, BlacklistCallback blacklistcallback)
    {
        items = new ArrayList<BlacklistItem>();
        selectedPosition = -1;
        // One listener is shared by all rows, which it tells apart by the Integer position tag set
        // in getView.
        clickListener = new BlacklistDeleteListener(this);
        inflater = LayoutInflater.from(context1);
        context = context1;
        listener = blacklistcallback;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        BlacklistItem blacklistitem = (BlacklistItem)getItem(i);
        BlacklistViewHolder blacklistviewholder;
        if(view == null)
        {
            view = inflater.inflate(com.qihoo.wifistore.R.layout.blacklist_item_layout, null);
            blacklistviewholder = new BlacklistViewHolder(this);
            blacklistviewholder.icon = (ImageView)view.findViewById(com.qihoo.wifistore.R.id.iv_icon);
            blacklistviewholder.deleteIcon = (ImageView)view.findViewById(com.qihoo.wifistore.R.id.iv_delete);
            blacklistviewholder.title = (TextView)view.findViewById(com.qihoo.wifistore.R.id.tv_title);
            view.setTag(blacklistviewholder);
        } else
        {
            // A reused row carries the holder that was set as its tag when it was first inflated.
            blacklistviewholder = (BlacklistViewHolder)view.getTag();
        }
        blacklistviewholder.title.setText(blacklistitem.content);
        blacklistviewholder.deleteIcon.setOnClickListener(clickListener);
        // The tag is rewritten on every bind because a recycled row may now stand for a different
        // position.
        blacklistviewholder.deleteIcon.setTag(Integer.valueOf(i));
        return view;
    }

    public void setSelectedPosition(int i)
    {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    final void deleteSelected()
    {
        // The blacklist entry is removed by its content string before the list item is dropped, so
        // the lookup still finds the item at that index.
        WifiConnectionManager.peekInstance().removeFromBlacklist(((BlacklistItem)items.get(getSelectedPosition())).content);
        removeItem(getSelectedPosition());
    }
}
