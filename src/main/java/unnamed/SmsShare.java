package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens the SMS composer with the share text (optionally to a given number). */
public class SmsShare {

    private final Activity activity;
    private final String phoneNumber;

    public SmsShare(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public void shareText(Activity context, String text) {
        Activity target = context != null ? context : activity;
        Uri uri = Uri.parse("smsto:" + (phoneNumber != null ? phoneNumber : ""));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", text);
        try {
            target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(target, "无法发送短信", Toast.LENGTH_SHORT).show();
        }
    }
}
