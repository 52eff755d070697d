/*
 * Click handler that finishes the share-invite activity with result code 0, which is
 * Activity.RESULT_CANCELED, so the caller receives a cancellation.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class ShareInviteCancelListener implements View.OnClickListener
{

    final ShareInviteDialogActivity activity;

    public ShareInviteCancelListener(ShareInviteDialogActivity shareinvitedialogactivity)
    {
        super();
        activity = shareinvitedialogactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(0);
        activity.finish();
    }
}
