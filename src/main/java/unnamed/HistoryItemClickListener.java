/*
 * Click handler for a search-history row that passes its SearchHistoryItem to the adapter's
 * listener.onItemClick; the listener is read at click time, not at construction.
 */
package unnamed;

import android.view.View;

class HistoryItemClickListener
    implements android.view.View.OnClickListener
{

    final SearchHistoryAdapter adapter;
    final SearchHistoryItem item;

    HistoryItemClickListener(SearchHistoryAdapter searchhistoryadapter, SearchHistoryItem searchhistoryitem)
    {
        adapter = searchhistoryadapter;
        item = searchhistoryitem;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onItemClick(item);
    }
}
