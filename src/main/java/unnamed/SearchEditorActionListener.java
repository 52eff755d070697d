/*
 * Handles the Enter key in the search box, acting only on its key-up event. If the box has text,
 * it records and runs the search. Otherwise it tries to open the activity's current target; if
 * that returns false, it refocuses the box and shows a short toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchActivity activity;

  public SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
          activity.recordAndSearch(activity.keywordEdit.getText().toString());
        } else if (!SearchActivity.triggerOpenTarget(activity)) {
          activity.keywordEdit.requestFocus();
          Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
      }
      // Both the down and up events of Enter are consumed, so the editor does not apply its own
      // action. Any other key, or a null event, is passed on.
      return true;
    }
    return false;
  }
}
