/*
 * Keeps the search screen in step with the keyword box after every edit. When the box has text, it
 * hides the hot words, removes the history header and footer, shows the history entries that match
 * the text, clears old suggestions and asks the activity to fetch new ones. When the box is empty,
 * it brings back the hot words and the header and footer. The clear-all state depends on whether
 * any history exists, and the full history list is shown without suggestions.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.wifistore.R;

public class SearchTextWatcher implements TextWatcher {
  final SearchActivity activity;

  public SearchTextWatcher(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
      activity.searchButton.setText("");
      activity.clearButton.setVisibility(View.VISIBLE);

      if (activity.hotWordsLayout != null && activity.hotWordsLayout.getChildCount() > 0
              && activity.hotWordsContainer.getVisibility() != View.GONE) {
        activity.hotWordsContainer.setVisibility(View.GONE);
      }

      // The header and footer belong only to the unfiltered history view, so they are removed
      // while filtering.
      activity.keywordList.removeHeaderView(activity.headerView);
      activity.keywordList.removeFooterView(activity.footerView);

      SearchActivity.triggerFilterHistory(activity, editable.toString());
      activity.keywordAdapter.setHistoryItems(SearchActivity.getMatchedItems(activity));
      // The activity's shared suggestion list is emptied before a new fetch;
      // SuggestResponseListener refills this same list when results arrive.
      SearchActivity.getHistoryItems(activity).clear();
      activity.keywordAdapter.clearSuggestionItems();
      activity.keywordAdapter.notifyDataSetChanged();

      activity.fetchSuggestions(editable.toString());
    } else {
      activity.searchButton.setText("");
      activity.clearButton.setVisibility(View.GONE);

      if (activity.hotWordsLayout != null && activity.hotWordsLayout.getChildCount() > 0
              && activity.hotWordsContainer.getVisibility() != View.VISIBLE) {
        activity.hotWordsContainer.setVisibility(View.VISIBLE);
      }

      // With no stored entries, the clear-all footer becomes a plain, non-clickable no-history
      // message.
      if (SearchActivity.getAllItems(activity).size() == 0) {
        if (activity.footerInfo != null) {
          activity.footerInfo.setText("没有搜索历史！");
        }
        activity.footerView.findViewById(R.id.clearall).setClickable(false);
        activity.footerView.findViewById(R.id.clearall).setBackgroundResource(0);
      } else {
        if (activity.footerInfo != null) {
          activity.footerInfo.setText(activity.getResources().getString(R.string.clear_search_history));
        }
        activity.footerView.findViewById(R.id.clearall).setClickable(true);
        activity.footerView.findViewById(R.id.clearall).setBackgroundResource(R.drawable.btn_list_cell);
        // Removing the header before adding it keeps a single header even if one is already
        // attached.
        activity.keywordList.removeHeaderView(activity.headerView);
        activity.keywordList.addHeaderView(activity.headerView);
      }
      // Puts back the footer that the text branch removed.
      activity.keywordList.addFooterView(activity.footerView);
      if (SearchActivity.getAllItems(activity) != null) {
        activity.keywordAdapter.setHistoryItems(SearchActivity.getAllItems(activity));
      }
      activity.keywordAdapter.clearSuggestionItems();
      activity.keywordAdapter.notifyDataSetChanged();
    }
  }
}
