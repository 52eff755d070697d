/*
 * Closes the invite dialog activity on click, reporting RESULT_CANCELED to its caller before
 * finishing so the caller sees a cancelled result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class InviteCloseClickListener implements View.OnClickListener {
  final ShareInviteDialogActivity activity;

  public InviteCloseClickListener(ShareInviteDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
