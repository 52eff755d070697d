package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shares a link to QQ. Without the QQ connect SDK the text (title, description, link)
 * is handed to the QQ app with a plain send intent; a toast tells when QQ is missing.
 */
public class QqShare {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Activity activity;

    public QqShare(Activity activity) {
        this.activity = activity;
    }

    public void share(String thumbUrl, String title, String url, String desc) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(desc);
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "您还未安装QQ，请安装后再分享", Toast.LENGTH_SHORT).show();
        }
    }
}
