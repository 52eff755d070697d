package unnamed;

import android.net.Uri;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** Result of the avatar upload of the profile page (handled as AccountProfileUploadCallback does). */
public class AvatarUploadCallback extends AccountProfileUploadCallback {

    public AvatarUploadCallback(AccountProfileActivity activity, Uri uri) {
        super(activity, uri);
    }
}
