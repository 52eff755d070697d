/*
 * On click, asks the AccountManager2 singleton to start its add-account flow from the invite
 * dialog activity; it does nothing else.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class InviteShareClickListener implements View.OnClickListener {
  final ShareInviteDialogActivity activity;

  public InviteShareClickListener(ShareInviteDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AccountManager2.getInstance().openAddAccount(activity);
  }
}
