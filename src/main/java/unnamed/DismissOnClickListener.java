/*
 * Calls cancel(), not dismiss(), on DialogHelper's current dialog when clicked.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DialogHelper.dialog.cancel();
    }
}
