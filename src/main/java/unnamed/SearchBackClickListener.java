/*
 * Handles the search screen's back button. If the keyword box has text, the click records and runs
 * that search. Otherwise it closes the activity with no transition animation.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchBackClickListener implements View.OnClickListener {
  final SearchActivity activity;

  public SearchBackClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
      activity.recordAndSearch(activity.keywordEdit.getText().toString());
    } else {
      activity.finish();
      activity.overridePendingTransition(0, 0);
    }
  }
}
