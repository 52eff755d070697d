/*
 * On click, if the button carries a tag, reads the tag as a String URL, opens it in the web
 * activity and then closes the search screen without animation.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.freewifi.activity.WebActivity;

public class SearchTagClickListener implements View.OnClickListener {
  final SearchActivity activity;

  public SearchTagClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Button button = (Button) view;
    if (view.getTag() != null) {
      // Any exception, such as a tag that is not a String, is caught and printed, and the search
      // screen stays open.
      try {
        String tag = (String) view.getTag();
        WebActivity.openUrl(activity, tag, "");
        activity.finish();
        activity.overridePendingTransition(0, 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
