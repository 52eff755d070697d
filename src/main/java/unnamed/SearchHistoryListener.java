/*
 * Reacts to actions on the search history list. Removing an entry runs a HistoryQuery limited to
 * that keyword through the application's content resolver and then reloads the history. Tapping an
 * entry records and runs a search for its keyword.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SearchActivity;

public class SearchHistoryListener implements SearchItemListener {
  final SearchActivity activity;

  public SearchHistoryListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRemove(SearchHistoryItem item) {
    HistoryQuery query = new HistoryQuery();
    query.setKeyword(item.keyword);
    query.execute(Application.getInstance().getContentResolver());
    SearchActivity.triggerLoadHistory(activity);
  }

  @Override
  public void onItemClick(SearchHistoryItem item) {
    activity.recordAndSearch(item.keyword);
  }
}
