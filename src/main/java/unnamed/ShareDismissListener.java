/*
 * Clears the share activity's reference to its loading dialog once that dialog is dismissed, so
 * the activity no longer holds a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.ShareActivity;

public class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;

    public ShareDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareActivity.setLoadingDialog(activity, (LoadingDialog2) null);
    }
}
