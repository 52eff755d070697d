/*
 * Button handler for the mobile-network prompt shown by startDownload. Every button dismisses the
 * dialog, and only the positive one starts the download.
 */
package unnamed;

import android.content.DialogInterface;

class RetryDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AppDownloadManager manager;
    final TaskInfo task;

    RetryDownloadClickListener(AppDownloadManager appdownloadmanager, TaskInfo taskinfo)
    {
        manager = appdownloadmanager;
        task = taskinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (i == -1)
        {
            try
            {
                AppDownloadManager.startWithoutPrompt(manager, task);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}
