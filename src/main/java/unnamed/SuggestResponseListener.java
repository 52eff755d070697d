/*
 * Parses a successful suggestion response and shows it. The JSON reply is logged, and its data
 * object is checked for an array of entries. Each entry's non-empty word becomes a
 * SearchHistoryItem in the activity's shared list, which is then handed to the keyword adapter as
 * suggestions.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestResponseListener implements SuccessCallback<String> {
  final SearchActivity activity;

  public SuggestResponseListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String response) {
    CallerLog.debug("SearchActivity", "getSuggest onResponse = " + response);
    if (response != null) {
      try {
        JSONObject jsonObj = new JSONObject(response);
        if (jsonObj != null) {
          CallerLog.debug("SearchActivity",
                  "getSuggest errno:" + jsonObj.optString("errno") + " msg = " + jsonObj.optString("msg"));
          JSONObject dataObj = jsonObj.optJSONObject("data");
          if (dataObj != null) {
            JSONArray jsonArray = dataObj.optJSONArray("");
            // Without the array, the previous suggestions stay on screen, because the list is
            // cleared only after the array is found.
            if (jsonArray != null) {
              SearchActivity.getHistoryItems(activity).clear();
              for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i) != null) {
                  String keyWord = jsonArray.getJSONObject(i).optString("word");
                  if (!TextUtils.isEmpty(keyWord)) {
                    // Suggestions carry no time, so the timestamp is set to 0.
                    SearchHistoryItem item = new SearchHistoryItem(0L, keyWord);
                    SearchActivity.getHistoryItems(activity).add(item);
                  }
                }
              }
              activity.keywordAdapter.setSuggestionItems(SearchActivity.getHistoryItems(activity));
              activity.keywordAdapter.notifyDataSetChanged();
            }
          }
        }
      } catch (JSONException e) {
        // Malformed JSON, including an entry that is not an object, is caught and printed. Entries
        // added before the failure stay in the list, but the adapter is not refreshed.
        e.printStackTrace();
      }
    }
  }
}
