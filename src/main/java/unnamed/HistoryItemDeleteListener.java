/*
 * Click handler for a row's delete icon that passes its SearchHistoryItem to the adapter's
 * listener.onRemove; the listener is read at click time.
 */
package unnamed;

import android.view.View;

class HistoryItemDeleteListener
    implements android.view.View.OnClickListener
{

    final SearchHistoryAdapter adapter;
    final SearchHistoryItem item;

    HistoryItemDeleteListener(SearchHistoryAdapter searchhistoryadapter, SearchHistoryItem searchhistoryitem)
    {
        adapter = searchhistoryadapter;
        item = searchhistoryitem;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onRemove(item);
    }
}
