/*
 * Resets the search input on click: it empties the keyword box, hides the clear button, resets the
 * search button's label and gives focus back to the box so the user can type again.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchClearInputClickListener implements View.OnClickListener {
  final SearchActivity activity;

  public SearchClearInputClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.keywordEdit.setText("");
    activity.clearButton.setVisibility(View.GONE);
    activity.searchButton.setText("");
    activity.keywordEdit.requestFocus();
  }
}
