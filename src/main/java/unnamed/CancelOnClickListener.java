/*
 * Cancels whatever dialog DialogHelper holds at the moment of the click.
 */
package unnamed;

import android.view.View;

final class CancelOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View arg0) {
        DialogHelper.dialog.cancel();
    }
}
