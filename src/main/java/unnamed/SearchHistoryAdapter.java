/*
 * Feeds a two-section list: section 0 shows search history and section 1 shows suggestions, each
 * backed by its own copied list that stays null until set. getItemView inflates a fresh row on
 * every call, stores its views in a HistoryItemViewHolder as the row tag, and has bindItemView
 * style the row by section. bindItemView also attaches click and delete handlers that report to
 * the SearchItemListener. getSectionHeaderView gives the suggestion section its own header only
 * when both lists are non-empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends SectionedListAdapter
{

    private Context context;
    /**
     * Package-visible because the row click handlers read it when clicked.
     */
    SearchItemListener listener;
    /**
     * Null until setHistoryItems; getItemCount treats null as 0 rows.
     */
    private List<SearchHistoryItem> historyItems;
    private List<SearchHistoryItem> suggestionItems;

    @Override
    public Object getItem2(int i, int j)
    {
        return getHistoryItem(i, j);
    }

    public SearchHistoryAdapter(Context context1, SearchItemListener searchitemlistener)
    {
        super();
        historyItems = null;
        suggestionItems = null;
        context = context1;
        listener = searchitemlistener;
    }

    public void setHistoryItems(List<SearchHistoryItem> list)
    {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        historyItems = new ArrayList<SearchHistoryItem>(list);
    }

    public void setSuggestionItems(List<SearchHistoryItem> searchhistoryitem)
    {
        suggestionItems = new ArrayList<SearchHistoryItem>(searchhistoryitem);
    }

    /**
     * Empties the list in place; a list that was never set stays null.
     */
    public void clearSuggestionItems()
    {
        if (suggestionItems != null)
        {
            suggestionItems.clear();
        }
    }

    @Override
    public int getItemCount(int i)
    {
        int count = 0;
        switch (i)
        {
            case 0:
                if (historyItems != null)
                {
                    count = historyItems.size();
                }
                break;
            case 1:
                if (suggestionItems != null)
                {
                    count = suggestionItems.size();
                }
                break;
            // Any section other than 0 or 1 reports 0 rows.
            default:
                break;
        }
        return count;
    }

    @Override
    public long getItemId2(int i, int j)
    {
        // Every item has id 0.
        return 0L;
    }

    @Override
    public int computeSectionCount()
    {
        return 2;
    }

    /**
     * j must be within the section's list or get throws; an unset list or unknown section returns
     * null.
     */
    public SearchHistoryItem getHistoryItem(int i, int j)
    {
        SearchHistoryItem item = null;
        switch (i)
        {
            case 0:
                if (historyItems != null)
                {
                    item = historyItems.get(j);
                }
                break;
            case 1:
                if (suggestionItems != null)
                {
                    item = suggestionItems.get(j);
                }
                break;
            default:
                break;
        }
        return item;
    }

    @Override
    public View getItemView(int i, int j, View view, ViewGroup viewgroup)
    {
        // The convertView argument is ignored, so a new row is inflated and its views looked up on
        // every call.
        View itemView = View.inflate(context, R.layout.list_item_searchhistory, null);
        HistoryItemViewHolder holder = new HistoryItemViewHolder();
        holder.deleteView = (ImageView)itemView.findViewById(R.id.keyword_delete);
        holder.deleteWordView = (TextView)itemView.findViewById(R.id.keyword_delete_word);
        holder.keywordView = (TextView)itemView.findViewById(R.id.keyword);
        holder.itemView = itemView.findViewById(R.id.keyworditem);
        holder.splitView = (ImageView)itemView.findViewById(R.id.spilt);
        itemView.setTag(holder);
        SearchHistoryItem item = getHistoryItem(i, j);
        // A null item leaves the row inflated but unbound.
        if (item != null)
        {
            bindItemView(i, item, holder);
        }
        return itemView;
    }

    protected void bindItemView(int i, SearchHistoryItem searchhistoryitem, HistoryItemViewHolder historyitemviewholder)
    {
        // History rows show the split and delete views (0 is View.VISIBLE) with a history icon and
        // 10 dp of padding converted to pixels. Suggestion rows hide them (8 is View.GONE) and
        // drop the icon.
        if (i == 0)
        {
            historyitemviewholder.splitView.setVisibility(0);
            historyitemviewholder.deleteView.setVisibility(0);
            historyitemviewholder.deleteWordView.setVisibility(0);
            historyitemviewholder.keywordView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_history, 0, 0, 0);
            historyitemviewholder.keywordView.setCompoundDrawablePadding((int)CommonUtil.dipToPx(context, 10F));
        } else
        {
            historyitemviewholder.splitView.setVisibility(8);
            historyitemviewholder.deleteView.setVisibility(8);
            historyitemviewholder.deleteWordView.setVisibility(8);
            historyitemviewholder.keywordView.setCompoundDrawables(null, null, null, null);
            historyitemviewholder.keywordView.setCompoundDrawablePadding(0);
        }
        historyitemviewholder.keywordView.setText(searchhistoryitem.keyword);
        // New handlers are created on every bind, each capturing this row's item.
        historyitemviewholder.itemView.setOnClickListener(new HistoryItemClickListener(this, searchhistoryitem));
        historyitemviewholder.deleteView.setOnClickListener(new HistoryItemDeleteListener(this, searchhistoryitem));
    }

    @Override
    public View getSectionHeaderView(int i, View view, ViewGroup viewgroup)
    {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater)viewgroup.getContext().getSystemService("layout_inflater");
        // The distinct header appears only above section 1 when both lists are non-null and
        // non-empty; every other case gets the empty header.
        if (i == 1 && suggestionItems != null && suggestionItems.size() > 0 && historyItems != null && historyItems.size() > 0)
        {
            return inflater.inflate(R.layout.search_history_list_header_empty, null);
        } else
        {
            return inflater.inflate(R.layout.list_header_empty, null);
        }
    }
}
