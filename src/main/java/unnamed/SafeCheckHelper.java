package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/** Opens the 360 Mobile Safe app for a security check, or sends the user to install it. */
public class SafeCheckHelper {

    static final String SAFE_PACKAGE = "com.qihoo360.mobilesafe";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SAFE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SAFE_PACKAGE);
        if (intent == null) {
            install(context);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** opens the app store page of 360 Mobile Safe */
    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SAFE_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装360手机卫士", Toast.LENGTH_SHORT).show();
        }
    }
}
