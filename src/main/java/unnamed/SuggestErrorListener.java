/*
 * Logs a failed suggestion request and prints its stack trace; a null error logs only the fixed
 * prefix. The suggestion list and the adapter are left unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.SearchActivity;

public class SuggestErrorListener implements ErrorCallback {
  final SearchActivity activity;

  public SuggestErrorListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(RequestError error) {
    CallerLog.debug("SearchActivity", "getSuggest onErrorResponse "
            + (error != null ? TextUtils.isEmpty(error.toString()) ? "" : error.toString() : ""));
    if (error != null) {
      error.printStackTrace();
    }
  }
}
