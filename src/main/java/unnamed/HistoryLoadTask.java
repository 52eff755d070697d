/*
 * Loads saved search history in the background and then refreshes the search screen with it.
 * doInBackground queries the history store through HistoryQuery for one page of up to 20 rows,
 * newest first, starting at the activity's pageOffset, and turns each row into a
 * SearchHistoryItem. onPostExecute clears the activity's loading flag and stores the result as the
 * full history. It then fills the keyword adapter with either the matches for the current input or
 * the whole list, and sets the clear-all footer and the header view to match.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.wifistore.R;

import java.util.ArrayList;

public class HistoryLoadTask extends AsyncTask<Void, Void, ArrayList<SearchHistoryItem>> {
  final SearchActivity activity;

  private HistoryLoadTask(SearchActivity activity) {
    this.activity = activity;
  }

  public HistoryLoadTask(SearchActivity activity, SearchBackClickListener listener) {
    this(activity);
  }

  @Override
  protected ArrayList<SearchHistoryItem> doInBackground(Void... params) {
    return loadHistory(params);
  }

  protected ArrayList<SearchHistoryItem> loadHistory(Void... params) {
    ArrayList<SearchHistoryItem> list = new ArrayList<SearchHistoryItem>();
    HistoryQuery query = new HistoryQuery();
    HistoryCursor cursor = null;
    // Ordering and paging clause; for example, a pageOffset of 40 gives ctime desc limit 20 offset
    // 40, which is the third page of 20 rows.
    String limitOffset = "ctime desc limit 20 offset " + activity.pageOffset;
    cursor = query.query(activity.getContentResolver(), null, limitOffset);
    // A null cursor leaves the list empty, so the UI step still runs and shows the no-history
    // state.
    if (null != cursor) {
      while (cursor.moveToNext()) {
        list.add(new SearchHistoryItem(cursor.getTimestamp(), cursor.getKeyword()));
      }
      cursor.close();
    }
    return list;
  }

  @Override
  protected void onPostExecute(ArrayList<SearchHistoryItem> result) {
    showHistory(result);
  }

  protected void showHistory(ArrayList<SearchHistoryItem> result) {
    // Runs on the UI thread after doInBackground. It ends the refresh, swaps the loading layout
    // for the data layout and turns off pull-to-load-more before storing the result as the full
    // history.
    SearchActivity.setHistoryLoading(activity, false);
    activity.keywordList.stopRefresh();
    activity.dataLayout.setVisibility(View.VISIBLE);
    activity.loadingLayout.setVisibility(View.GONE);
    activity.keywordList.setPullLoadEnable(false);
    SearchActivity.setAllItems(activity, result);

    // When text is already typed, the adapter shows only the history entries that match it, so a
    // reload keeps the user's filter in place.
    if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
      SearchActivity.triggerFilterHistory(activity, activity.keywordEdit.getText().toString());
      activity.keywordAdapter.setHistoryItems(SearchActivity.getMatchedItems(activity));
      activity.keywordAdapter.notifyDataSetChanged();
    } else {
      activity.keywordAdapter.setHistoryItems(result);
      activity.keywordAdapter.notifyDataSetChanged();
      // An empty history turns the clear-all footer into a plain, non-clickable message and
      // removes the header.
      if (result.size() == 0) {
        if (activity.footerInfo != null) {
          activity.footerInfo.setText("没有搜索历史！");
        }
        activity.footerView.findViewById(R.id.clearall).setClickable(false);
        activity.footerView.findViewById(R.id.clearall).setBackgroundResource(0);
        activity.keywordList.removeHeaderView(activity.headerView);
      } else {
        if (activity.footerInfo != null) {
          activity.footerInfo.setText(activity.getResources().getString(R.string.clear_search_history));
        }
        activity.footerView.findViewById(R.id.clearall).setClickable(true);
        activity.footerView.findViewById(R.id.clearall).setBackgroundResource(R.drawable.btn_list_cell);

        // The header is added only when none is attached, so repeated loads do not stack duplicate
        // headers.
        if (activity.keywordList.getHeaderViewsCount() == 0) {
          activity.keywordList.addHeaderView(activity.headerView);
        }
      }
    }
  }
}
