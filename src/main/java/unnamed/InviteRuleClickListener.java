/*
 * On click, opens the fixed invite-rules page through WebActivity.launchWithLogin, passing
 * constant values for the last two arguments; the dialog activity itself stays open.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.WebActivity;

public class InviteRuleClickListener implements View.OnClickListener {
  final ShareInviteDialogActivity activity;

  public InviteRuleClickListener(ShareInviteDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    WebActivity.launchWithLogin(activity, "http://portal.example/invite_rule.html",
            "", false);
  }
}
