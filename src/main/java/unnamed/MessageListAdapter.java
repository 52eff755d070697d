/*
 * Backs the message list, where each MessageItem row shows a read or unread icon, a time, a
 * summary and a title, plus a selection toggle in edit mode. Taps arrive as setSelectedIndex
 * followed by onItemClick. In edit mode a tap toggles selection and keeps selectedCount and
 * allSelected in step; otherwise it marks the message read in the content provider and opens it in
 * WebActivity. selectAll, deleteSelected and setEditMode also change that selection state, and
 * getView enables the delete button only while selectedCount is above zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.WebActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageListAdapter extends BaseAdapter
{

    LayoutInflater inflater;
    /**
     * Row that the next onItemClick acts on; it is -1 until setSelectedIndex is called.
     */
    int selectedIndex;
    ArrayList<MessageItem> items;
    Context context;
    private boolean editMode;
    /**
     * True when every item is selected; onItemClick recomputes it, and selectAll and
     * setAllSelected set it directly.
     */
    private boolean allSelected;
    Button deleteButton;
    /**
     * Number of selected items, kept by onItemClick, selectAll, deleteSelected and setEditMode;
     * getView reads it to enable the delete button.
     */
    private long selectedCount;

    public void addItem(int i, MessageItem messageitem)
    {
        // Inserts at index i without notifying the list, so the caller must call
        // notifyDataSetChanged before the row appears.
        items.add(i, messageitem);
    }

    public void addItems(ArrayList<MessageItem> arraylist)
    {
        if(arraylist != null && arraylist.size() > 0)
            items.addAll(arraylist);
    }

    public MessageListAdapter(Context context1, Button button)
    {
        items = new ArrayList<MessageItem>();
        selectedIndex = -1;
        editMode = false;
        allSelected = false;
        selectedCount = 0L;
        inflater = LayoutInflater.from(context1);
        context = context1;
        deleteButton = button;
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
        MessageItem messageitem = (MessageItem)getItem(i);
        DownloadItemViewHolder downloaditemviewholder;
        if(view == null)
        {
            view = inflater.inflate(com.qihoo.wifistore.R.layout.message_item_layout, null);
            downloaditemviewholder = new DownloadItemViewHolder(this);
            downloaditemviewholder.iconView = (ImageView)view.findViewById(com.qihoo.wifistore.R.id.iv_read);
            downloaditemviewholder.titleView = (TextView)view.findViewById(com.qihoo.wifistore.R.id.tv_title);
            downloaditemviewholder.subtitleView = (TextView)view.findViewById(com.qihoo.wifistore.R.id.tv_content);
            downloaditemviewholder.statusView = (TextView)view.findViewById(com.qihoo.wifistore.R.id.tv_time);
            downloaditemviewholder.actionView = (ImageView)view.findViewById(com.qihoo.wifistore.R.id.img_del);
            view.setTag(downloaditemviewholder);
        } else
        {
            downloaditemviewholder = (DownloadItemViewHolder)view.getTag();
        }
        bindView(view, downloaditemviewholder, messageitem);
        // The delete button state is refreshed on every row bind, so it follows selectedCount
        // after any notifyDataSetChanged.
        if(selectedCount > 0L)
            deleteButton.setEnabled(true);
        else
            deleteButton.setEnabled(false);
        return view;
    }

    private void bindView(View view, DownloadItemViewHolder downloaditemviewholder, MessageItem messageitem)
    {
        boolean flag = isRead(messageitem);
        // The type is parsed as an int: 1 picks the gift icons, and any other value picks the
        // normal ones.
        if(1 == CommonUtil.parseInt(messageitem.type))
        {
            int j;
            if(flag)
                j = com.qihoo.wifistore.R.drawable.icon_message_gift_readed;
            else
                j = com.qihoo.wifistore.R.drawable.icon_message_gift_unread;
            downloaditemviewholder.iconView.setImageResource(j);
        } else
        {
            int i;
            if(flag)
                i = com.qihoo.wifistore.R.drawable.icon_message_normal_readed;
            else
                i = com.qihoo.wifistore.R.drawable.icon_message_normal_unread;
            downloaditemviewholder.iconView.setImageResource(i);
        }
        downloaditemviewholder.statusView.setText(CommonUtil.formatTimestamp(messageitem.time));
        TextView textview = downloaditemviewholder.subtitleView;
        String s;
        // When the summary is empty, the message URL is shown instead.
        if(!TextUtils.isEmpty(messageitem.summary))
            s = messageitem.summary;
        else
            s = messageitem.url;
        textview.setText(s);
        downloaditemviewholder.titleView.setText(messageitem.title);
        TextView textview1 = downloaditemviewholder.titleView;
        int k;
        if(flag)
            k = Color.parseColor("#333333");
        else
            k = Color.parseColor("#fc8012");
        textview1.setTextColor(k);
        // Edit mode hides the read icon and shows the toggle with its selected or unselected
        // image. A selected row also gets the selector background; setting it to 0 otherwise
        // clears the background on reused rows.
        if(editMode)
        {
            downloaditemviewholder.iconView.setVisibility(View.GONE);
            if(messageitem.selected)
            {
                downloaditemviewholder.actionView.setImageResource(com.qihoo.wifistore.R.drawable.icon_del_sel);
                view.setBackgroundResource(com.qihoo.wifistore.R.drawable.bg_list_selector);
            } else
            {
                downloaditemviewholder.actionView.setImageResource(com.qihoo.wifistore.R.drawable.icon_del_nosel);
                view.setBackgroundResource(0);
            }
            downloaditemviewholder.actionView.setVisibility(View.VISIBLE);
        } else
        {
            downloaditemviewholder.iconView.setVisibility(View.VISIBLE);
            downloaditemviewholder.actionView.setVisibility(View.GONE);
            view.setBackgroundResource(0);
        }
    }

    // messages older than two days count as read
    private boolean isRead(MessageItem messageitem)
    {
        boolean flag = messageitem.read;
        if(!messageitem.read)
            flag = System.currentTimeMillis() / 1000L - CommonUtil.parseLong(messageitem.time) >= 172800L || messageitem.read;
        return flag;
    }

    public void setEditMode(boolean flag)
    {
        // Only an actual change has any effect. Leaving edit mode clears every item's selected
        // flag and resets both counters, so the next edit session starts with nothing selected.
        if(editMode != flag)
        {
            editMode = flag;
            if(!editMode)
            {
                for(Iterator iterator = items.iterator(); iterator.hasNext(); ((MessageItem)iterator.next()).selected = false);
                selectedCount = 0L;
                allSelected = false;
            }
            notifyDataSetChanged();
        }
    }

    public void onItemClick()
    {
        int i = getSelectedIndex();
        // The bounds check makes a tap without a valid index, such as the initial -1, do nothing.
        if(i >= 0 && i <= -1 + getCount())
        {
            MessageItem messageitem = (MessageItem)items.get(i);
            if(editMode)
            {
                // The counter is adjusted from the old flag before the flag is flipped; reversing
                // these steps would count in the wrong direction.
                if(messageitem.selected)
                    selectedCount = -1L + selectedCount;
                else
                    selectedCount = 1L + selectedCount;
                MessageItem messageitem1 = messageitem;
                boolean flag;
                if(!messageitem.selected)
                    flag = true;
                else
                    flag = false;
                messageitem1.selected = flag;
                // allSelected becomes true only when the count equals the item count: 5 of 5 sets
                // it, and 4 of 5 clears it.
                if(getCount() > 0)
                    if(selectedCount == (long)getCount())
                        allSelected = true;
                    else
                        allSelected = false;
                notifyDataSetChanged();
            } else
            {
                if(!messageitem.read)
                {
                    // The read flag is written to the content provider for this message id first,
                    // then copied to the in-memory item so isRead and bindView show it at once.
                    ContentValuesBuilder contentvaluesbuilder = new ContentValuesBuilder();
                    contentvaluesbuilder.setRead(true);
                    contentvaluesbuilder.update(context.getContentResolver(), (new MessageIdQuery()).build(new long[] {
                        messageitem.id
                    }));
                    ((MessageItem)items.get(getSelectedIndex())).read = true;
                    notifyDataSetChanged();
                }
                // Non-empty inline content, or a URL that does not start with http, opens the
                // content text; otherwise the URL is opened with the login flag set.
                if(messageitem.content.length() > 0 || !messageitem.url.startsWith("http"))
                    WebActivity.startWithContent(context, messageitem.content, "\u6D88\u606F\u8BE6\u60C5");
                else
                    WebActivity.launchWithLogin(context, messageitem.url, "\u6D88\u606F\u8BE6\u60C5", true);
            }
        }
    }

    public void deleteSelected()
    {
        // Iterator.remove lets items be dropped while walking the list. Each removed item is also
        // deleted from WifiMessageManager by id and lowers selectedCount.
        java.util.Iterator iterator = items.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            MessageItem messageitem = (MessageItem)iterator.next();
            if(messageitem.selected)
            {
                WifiMessageManager.getInstance().deleteById(messageitem.id);
                selectedCount = -1L + selectedCount;
                iterator.remove();
            }
        } while(true);
        // Nothing stays selected after deletion, so the flag and the button are reset directly.
        allSelected = false;
        deleteButton.setEnabled(false);
        notifyDataSetChanged();
    }

    public void selectAll(boolean flag)
    {
        // An empty list is left alone, so selectAll(true) with no items never sets allSelected.
        if(getCount() != 0)
        {
            MessageItem messageitem;
            for(Iterator iterator = items.iterator(); iterator.hasNext(); messageitem.selected = flag)
                messageitem = (MessageItem)iterator.next();

            setAllSelected(flag);
            // selectedCount is then set to the full item count or to zero, matching the flags just
            // written.
            if(allSelected)
                selectedCount = getCount();
            else
                selectedCount = 0L;
            notifyDataSetChanged();
        }
    }

    public boolean isAllSelected()
    {
        return allSelected;
    }

    public void setAllSelected(boolean flag)
    {
        allSelected = flag;
    }

    public void setSelectedIndex(int i)
    {
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public long getSelectedCount()
    {
        return selectedCount;
    }
}
