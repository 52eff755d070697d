/*
 * Handles a tap on a blacklist row's delete icon. It reads the Integer position tag, deletes that
 * entry through the adapter, refreshes the list, shows a toast, and calls onEmpty when nothing
 * remains.
 */
package unnamed;

import android.view.View;

class BlacklistDeleteListener implements android.view.View.OnClickListener
{

    final BlacklistAdapter adapter;

    BlacklistDeleteListener(BlacklistAdapter blacklistadapter)
    {
        adapter = blacklistadapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.setSelectedPosition(((Integer)view.getTag()).intValue());
        adapter.deleteSelected();
        adapter.notifyDataSetChanged();
        ToastUtil.show(adapter.context, "\u4ECE\u9ED1\u540D\u5355\u5220\u9664\u6210\u529F\uFF01", 0);
        if(adapter.items.size() <= 0 && adapter.listener != null)
            adapter.listener.onEmpty();
    }
}
