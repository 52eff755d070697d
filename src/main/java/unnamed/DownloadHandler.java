/*
 * Delivers download events to AppDownloadManager, holding it only through a weak reference.
 * Message 16 shows its obj as a toast. Other messages rebuild a TaskInfo from the bundle and call
 * finishDownload for 6, updateProgress for 7 and handleDownloadError for 8.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class DownloadHandler extends Handler
{

    WeakReference<AppDownloadManager> managerRef;

    DownloadHandler(AppDownloadManager appdownloadmanager)
    {
        managerRef = new WeakReference<AppDownloadManager>(appdownloadmanager);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 16)
        {
            if (managerRef.get() != null)
            {
                // The toast is skipped once the manager has been collected.
                Toast.makeText(managerRef.get().context, message.obj.toString(), 0).show();
            }
        } else
        {
            Bundle bundle = message.getData();
            // Bundle keys must match the sender's; a missing string key reads as null, a missing
            // number as 0 and a missing boolean as false.
            TaskInfo taskinfo = new TaskInfo(bundle.getString("folder"), bundle.getString("url"), bundle.getLong("size"), bundle.getString("apkid"), bundle.getString("md5"), bundle.getString("key"));
            taskinfo.statusBarClass = bundle.getString("status_bar_class");
            taskinfo.autoOpen = bundle.getBoolean("auto_open");
            taskinfo.showToast = bundle.getBoolean("show_toast");
            taskinfo.localPath = bundle.getString("local_path");
            CallerLog.debug("AppDownloadManager", "A local_path = " + bundle.getString("local_path"));
            CallerLog.debug("AppDownloadManager", "B local_path = " + taskinfo.getPath());
            if (message.what == 6)
            {
                managerRef.get().finishDownload(taskinfo, bundle.getString("local_path"));
            } else
            if (message.what == 7)
            {
                managerRef.get().updateProgress(taskinfo, bundle.getInt("percent"));
            } else
            if (message.what == 8)
            {
                managerRef.get().handleDownloadError(taskinfo, bundle.getString("error"));
            }
        }
    }
}
