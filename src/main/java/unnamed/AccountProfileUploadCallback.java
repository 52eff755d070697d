/*
 * Finishes an avatar upload for an AccountProfileActivity: both outcomes toast a message, dismiss
 * the loading dialog and delete the local image files used for the upload, namely the file behind
 * the picked URI and the activity's avatar file. On success it also calls sendSmsCode with an
 * AccountProfileUploadDoneListener, whose completion redraws the profile.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import java.io.File;

public class AccountProfileUploadCallback implements ThreeStringCallback {
    final AccountProfileActivity activity;
    /**
     * URI of the picked image; it is resolved to a file path only at cleanup time so that file can
     * be deleted.
     */
    final Uri uri;

    public AccountProfileUploadCallback(AccountProfileActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onSuccess(String result, String obfId, String avatarUrl) {
        Toast.makeText(activity, "上传成功", 0).show();
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        AccountManager2.getInstance().sendSmsCode(activity, new AccountProfileUploadDoneListener(this));
        // Cleanup errors are swallowed so a missing file or failed path lookup cannot surface from
        // a finished upload, and each delete has its own try so a failure in the first still lets
        // the second run.
        try {
            String filepath = AccountProfileActivity.queryImagePath(activity, uri);
            if (!TextUtils.isEmpty(filepath)) {
                File f = new File(filepath);
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
        } catch (Throwable th) {
        }
        try {
            File file = AccountProfileActivity.getAvatarFile(activity);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onError(int code, int subCode, String message) {
        // An empty server message falls back to a fixed retry text, otherwise the server's own
        // message is shown.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, "上传失败，请稍候重试", 0).show();
        } else {
            Toast.makeText(activity, message, 0).show();
        }
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        // The same two-step cleanup as on success runs here, so the temporary files are removed
        // whatever the outcome.
        try {
            String filepath = AccountProfileActivity.queryImagePath(activity, uri);
            if (!TextUtils.isEmpty(filepath)) {
                File f = new File(filepath);
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
        } catch (Throwable th) {
        }
        try {
            File file = AccountProfileActivity.getAvatarFile(activity);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable th2) {
        }
    }
}
