/*
 * Closes the given activity by calling finish on it when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.BaseActivity;

public class CloseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public CloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
