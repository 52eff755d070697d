/*
 * Starts an image pick for the profile avatar from a two-item menu: item 1 launches the camera
 * with an output file on external storage, item 2 opens a content picker limited to images, and
 * results return to the activity under request codes 103 and 104. The popup is dismissed before
 * either branch, and any other item id only dismisses it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import java.io.File;

public class AccountProfilePhotoPickerListener implements MenuItemSelectedListener {
    final AccountProfileActivity activity;

    public AccountProfilePhotoPickerListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int itemId) {
        AvatarPickerPopup.getInstance(activity).dismissWithAnimation();
        if (itemId == 1) {
            // When storage is not mounted the path is not set here, so the null check below sees
            // whatever path the activity already holds, possibly one from an earlier capture.
            if (StorageUtil.isExternalStorageMounted()) {
                // The file name is System.currentTimeMillis() followed by .jpg, giving each
                // capture a fresh name under the storage root.
                String path = StorageUtil.getExternalStoragePath() + "/"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg";
                AccountProfileActivity.setCameraImagePath(activity, path);
            }
            if (AccountProfileActivity.getCameraImagePath(activity) == null) {
                Toast.makeText(activity, "您没有装SD卡，无法拍照", 0).show();
            } else {
                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    i.setAction("android.media.action.IMAGE_CAPTURE");
                    File file = new File(AccountProfileActivity.getCameraImagePath(activity));
                    // The "output" extra is the standard camera extra that makes the camera app
                    // write the full image to this file URI.
                    i.putExtra("output", Uri.fromFile(file));
                    activity.startActivityForResult(i, 103);
                } catch (Exception e) {
                    Logger.info("AccountProfileActivity", e.getMessage());
                }
            }
        } else if (itemId == 2) {
            Intent i2 = new Intent("android.intent.action.GET_CONTENT");
            i2.setType("image/*");
            try {
                i2.setAction("android.intent.action.GET_CONTENT");
                activity.startActivityForResult(i2, 104);
            } catch (Exception e2) {
                Logger.info("AccountProfileActivity", e2.getMessage());
            }
        }
    }
}
