package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import java.io.File;

/**
 * The avatar menu of the profile page: 1 take a photo, 2 pick a picture,
 * 3 cancel. The chosen image comes back to the activity (request codes 103 / 104)
 * and is then cropped and uploaded.
 */
public class AvatarMenuListener implements MenuItemSelectedListener {

    static final int REQ_AVATAR_CAPTURE = 103;
    static final int REQ_AVATAR_PICK = 104;

    final AccountProfileActivity activity;

    public AvatarMenuListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        if (id == 1) {
            takePhoto();
        } else if (id == 2) {
            pickPicture();
        }
    }

    private void takePhoto() {
        File dir = new File(StorageUtil.getExternalStoragePath() + "/360freewifi");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        AccountProfileActivity.setCameraImagePath(activity, photo.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            activity.startActivityForResult(intent, REQ_AVATAR_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQ_AVATAR_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }
}
