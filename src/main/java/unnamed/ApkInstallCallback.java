/*
 * Reacts to the outcome of an install attempt for one APK path. On failure it hands the file to
 * the system package installer; on success it posts a notice to the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ApkInstallCallback
    implements InstallResultListener
{

    final ApkInstallThread host;
    private final Context context;
    private final String apkPath;

    ApkInstallCallback(ApkInstallThread apkinstallthread, String s, Context context1)
    {
        host = apkinstallthread;
        apkPath = s;
        context = context1;
    }

    @Override
    public void onInstallResult(boolean flag)
    {
        if(!flag)
        {
            Intent intent = new Intent("android.intent.action.VIEW");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // Context is not an Activity.
            intent.setFlags(0x10000000);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else
        if(context != null)
        {
            try
            {
                // Any exception from posting the notice is swallowed, so it cannot disturb the
                // install that has already finished.
                SystemUtils.postToMainThread(context, "\u6E38\u620F\u5DF2\u5B89\u88C5\u6210\u529F\uFF01");
            }
            catch(Exception exception)
            {
                ;
            }
            return;
        }
    }
}
