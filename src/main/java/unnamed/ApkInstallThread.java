/*
 * Installs an APK on a background thread by passing the path to ApkInstaller with a callback that
 * holds this thread, the path and the context. If that call throws, the thread instead asks the
 * system to open the file as a package archive.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ApkInstallThread extends Thread
{

    private final String apkPath;
    private final Context context;

    ApkInstallThread(String s, Context context1)
    {
        apkPath = s;
        context = context1;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            ApkInstaller.getInstance().install(apkPath, new ApkInstallCallback(this, apkPath, context));
            return;
        }
        catch (Exception exception)
        {
            // Fall back to the system package installer
            Intent intent = new Intent("android.intent.action.VIEW");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.setFlags(0x10000000);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
