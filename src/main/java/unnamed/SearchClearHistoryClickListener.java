/*
 * On click, runs a HistoryQuery with no keyword set against the activity's content resolver. It
 * then triggers a history reload so the list reflects the change.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchClearHistoryClickListener implements View.OnClickListener {
  final SearchActivity activity;

  public SearchClearHistoryClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    (new HistoryQuery()).execute(activity.getContentResolver());
    SearchActivity.triggerLoadHistory(activity);
  }
}
