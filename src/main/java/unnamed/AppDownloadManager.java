/*
 * Runs app downloads and reports them to the user and to listeners. startDownload either asks for
 * confirmation on a mobile connection or calls beginDownload, which checks free space, stores a
 * DownloadTask2 under the task key and starts it. DownloadHandler turns messages 6, 7 and 8 into
 * calls to finishDownload, updateProgress and handleDownloadError. Each of these updates one
 * shared status-bar notification and forwards the event to the single settable listener and then
 * to the listener list. The downloads map is guarded by downloadLock, and localPaths, guarded by
 * localPathLock, marks packages whose later install should trigger a score request through
 * InstallResultCallback.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDownloadManager
{

    /**
     * Created lazily by getInstance with the application context.
     */
    private static AppDownloadManager instance;
    private Notification notification;
    /**
     * Built on the first progress update and then reused, so later updates only change the
     * progress bar, text and title.
     */
    private NotificationCompat.Builder progressBuilder;
    private NotificationManager notificationManager;
    /**
     * Package-visible so DownloadHandler and InstallResultCallback can show toasts and start
     * activities with it.
     */
    Context context;
    /**
     * Receives type-16 toast messages from this class and the package-event runnables posted by
     * MainThreadEventBridge.
     */
    DownloadHandler handler;
    private DownloadListener listener;
    /**
     * Plain ArrayList; addListener and removeListener ignore duplicate and absent entries.
     */
    private List<DownloadListener> listeners;
    /**
     * Maps package name to local path; addLocalPath never overwrites, so the first path recorded
     * for a name wins.
     */
    private final Map<String, String> localPaths;
    private Object localPathLock;
    final PackageChangeListener eventCallback;
    /**
     * Keyed by TaskInfo.getKey(); finished tasks stay here with progress 100 until
     * showFinishNotification clears the map or beginDownload replaces the entry.
     */
    private final Map<String, DownloadTask2> downloads = Collections.synchronizedMap(new HashMap<String, DownloadTask2>());
    private Object downloadLock = new Object();

    // Lets the network prompt start a download without asking again
    static void startWithoutPrompt(AppDownloadManager appdownloadmanager, TaskInfo taskinfo)
    {
        appdownloadmanager.beginDownload(taskinfo);
    }

    public AppDownloadManager(Context context1)
    {
        listeners = new ArrayList<DownloadListener>();
        localPathLock = new Object();
        localPaths = Collections.synchronizedMap(new HashMap<String, String>());
        // The handler is assigned before eventCallback is registered with LocalAppUtils, so events
        // the bridge posts always find a handler.
        eventCallback = new MainThreadEventBridge(this);
        handler = new DownloadHandler(this);
        context = context1;
        // "notification" is Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager)context.getSystemService("notification");
        LocalAppUtils.addListener(eventCallback);
    }

    public static AppDownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new AppDownloadManager(Application.getInstance());
        }
        return instance;
    }

    public void addLocalPath(String s, String s1)
    {
        synchronized (localPathLock)
        {
            if (!localPaths.containsKey(s))
            {
                localPaths.put(s, s1);
            }
        }
    }

    public void removeLocalPath(String s)
    {
        synchronized (localPathLock)
        {
            if (localPaths.containsKey(s))
            {
                localPaths.remove(s);
            }
        }
    }

    public boolean hasLocalPath(String s)
    {
        synchronized (localPathLock)
        {
            return localPaths.containsKey(s);
        }
    }

    /**
     * Runs only for packages FileOpenUtil has recorded. Listener exceptions are swallowed so one
     * failing listener does not stop the rest. If a local path is recorded, a score request is
     * sent, and InstallResultCallback removes the path when the reply arrives.
     */
    public void handlePackageEvent(LocalAppInfo localappinfo)
    {
        if (FileOpenUtil.isRecorded(localappinfo.packageName))
        {
            for (DownloadListener downloadlistener : listeners)
            {
                try
                {
                    downloadlistener.onPackageChanged(localappinfo.packageName);
                }
                catch (Throwable throwable) { }
            }

            if (hasLocalPath(localappinfo.packageName))
            {
                AsyncApiHelper.addFindScore(localappinfo.packageName, new InstallResultCallback(this, localappinfo));
            }
        }
    }

    /**
     * Same listener fan-out as handlePackageEvent but with no score request; MainThreadEventBridge
     * uses it for package removals.
     */
    public void notifyPackageChanged(String s)
    {
        if (FileOpenUtil.isRecorded(s))
        {
            for (DownloadListener downloadlistener : listeners)
            {
                try
                {
                    downloadlistener.onPackageChanged(s);
                }
                catch (Throwable throwable) { }
            }
        }
    }

    public void startDownload(TaskInfo taskinfo) throws IOException
    {
        CallerLog.error("AppDownloadManager", "startDownload ------------");
        // On a mobile connection a dialog is shown instead, and its positive button later calls
        // beginDownload through startWithoutPrompt.
        if (NetworkUtil.isMobileConnected(Application.getInstance()))
        {
            DialogHelper.showHtmlNeutralDialog(context, new RetryDownloadClickListener(this, taskinfo));
        } else
        {
            beginDownload(taskinfo);
        }
    }

    private void beginDownload(TaskInfo taskinfo)
    {
        String path = taskinfo.getPath();
        String key = taskinfo.getKey();
        synchronized (downloadLock)
        {
            // A key already present is handled three ways: still below 100 is ignored, finished
            // with its file on disk is reported finished again without downloading, and finished
            // with the file gone is removed and downloaded anew.
            if (downloads.containsKey(key))
            {
                CallerLog.verbose("AppDownloadManager", "containsKey key = " + key);
                if (getDownload(key).getProgress() < 100)
                {
                    CallerLog.verbose("AppDownloadManager", "progress < 100");
                    return;
                }
                if (new File(path).exists())
                {
                    finishDownload(taskinfo, path);
                    return;
                }
                CallerLog.verbose("AppDownloadManager", "mDownloads.remove");
                downloads.remove(key);
            }
        }
        long availableSize = StorageUtil.getAvailableSize(context, path);
        if (taskinfo.size > 0L)
        {
            CallerLog.verbose("AppDownloadManager", "asize = " + availableSize + " item.size = " + taskinfo.size);
            // Require at least 1 MB of free space beyond the package size
            if (availableSize <= taskinfo.size || availableSize - taskinfo.size < 0x100000L)
            {
                // The toast depends on showToast, but handleDownloadError runs either way, so
                // listeners always hear of the refusal.
                if (taskinfo.showToast)
                {
                    Message message = handler.obtainMessage();
                    message.what = 16;
                    message.obj = "\u624B\u673A\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u65E0\u6CD5\u52A0\u8F7D";
                    handler.sendMessage(message);
                }
                handleDownloadError(taskinfo, "\u624B\u673A\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u65E0\u6CD5\u52A0\u8F7D");
                return;
            }
        } else if (availableSize < 0x3200000L)
        {
            Message message = handler.obtainMessage();
            message.what = 16;
            message.obj = "\u60A8\u7684\u624B\u673A\u7A7A\u95F4\u53EF\u80FD\u4E0D\u8DB3\uFF0C\u4F1A\u5BFC\u81F4\u4E0B\u8F7D\u5931\u8D25";
            handler.sendMessage(message);
        }
        File file = new File(path);
        CallerLog.verbose("AppDownloadManager", taskinfo.url + " file begin download");
        try
        {
            DownloadTask2 downloadtask2 = new DownloadTask2(handler, taskinfo, file.getAbsolutePath(), 0L);
            // The task is stored before start() so that progress and finish calls for this key
            // find its entry.
            synchronized (downloadLock)
            {
                downloads.put(key, downloadtask2);
            }
            downloadtask2.start();
            notifyDownloadStarted(taskinfo);
            Toast.makeText(context, R.string.start_download, 0).show();
        }
        catch (Exception exception)
        {
            // Any exception while creating or starting the task is reported only as a toast
            // through the handler; no listener is told.
            Message message = handler.obtainMessage();
            message.what = 16;
            message.obj = "\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u662F\u5426\u8FDE\u63A5";
            handler.sendMessage(message);
            exception.printStackTrace();
        }
    }

    public DownloadTask2 getDownload(String s)
    {
        synchronized (downloadLock)
        {
            return downloads.get(s);
        }
    }

    /**
     * Returns a copy taken under the lock so callers can iterate without holding it.
     */
    public ArrayList<DownloadTask2> getAllDownloads()
    {
        ArrayList<DownloadTask2> arraylist = new ArrayList<DownloadTask2>();
        synchronized (downloadLock)
        {
            for (Map.Entry<String, DownloadTask2> entry : downloads.entrySet())
            {
                arraylist.add(entry.getValue());
            }
            return arraylist;
        }
    }

    public ArrayList<DownloadTask2> getUnfinishedDownloads()
    {
        DownloadTask2 adownloadtask2[];
        synchronized (downloadLock)
        {
            // Values are copied under the lock and filtered outside it, keeping tasks below 100
            // percent.
            adownloadtask2 = downloads.values().toArray(new DownloadTask2[downloads.size()]);
        }
        ArrayList<DownloadTask2> arraylist = new ArrayList<DownloadTask2>();
        for (DownloadTask2 downloadtask2 : adownloadtask2)
        {
            if (downloadtask2.getProgress() < 100)
            {
                arraylist.add(downloadtask2);
            }
        }
        return arraylist;
    }

    public void cancelDownload(String s)
    {
        DownloadTask2 downloadtask2 = getDownload(s);
        if (downloadtask2 != null)
        {
            // Only an unfinished task has the file at its path plus ".lm" deleted; a finished
            // download's file is left in place.
            if (downloadtask2.getProgress() < 100)
            {
                String tempPath = downloadtask2.getTask().getPath() + ".lm";
                CallerLog.debug("AppDownloadManager", "path = " + tempPath);
                File file = new File(tempPath);
                if (file.exists())
                {
                    file.delete();
                }
            }
            // The entry stays in downloads after cancelling; it is refreshed in the notification
            // right after.
            stopDownload(downloadtask2);
            if (downloadtask2.getTask() != null)
            {
                updateProgressNotification(downloadtask2.getTask());
            }
        }
    }

    private void stopDownload(DownloadTask2 downloadtask2)
    {
        if (downloadtask2 != null)
        {
            downloadtask2.cancel();
        }
    }

    /**
     * Counts tasks below 100 percent; used for the progress title and to decide whether
     * showFinishNotification runs.
     */
    public int getActiveCount()
    {
        int count = 0;
        synchronized (downloadLock)
        {
            for (DownloadTask2 downloadtask2 : downloads.values().toArray(new DownloadTask2[downloads.size()]))
            {
                if (downloadtask2 != null && downloadtask2.getProgress() < 100)
                {
                    count++;
                }
            }
            return count;
        }
    }

    public void notifyDownloadStarted(TaskInfo taskinfo)
    {
        showStartNotification(taskinfo);
        if (listener != null)
        {
            listener.onDownloadStarted(taskinfo);
        }
        for (DownloadListener downloadlistener : listeners)
        {
            try
            {
                downloadlistener.onDownloadStarted(taskinfo);
            }
            catch (Throwable throwable) { }
        }
    }

    public void updateProgress(TaskInfo taskinfo, int i)
    {
        synchronized (downloadLock)
        {
            // Progress is stored on the map entry and the task's downloaded size is copied into
            // taskinfo before the notification is rebuilt, so both reflect the new value; an
            // unknown key skips this step only.
            if (downloads.containsKey(taskinfo.getKey()))
            {
                downloads.get(taskinfo.getKey()).progress = i;
                taskinfo.setDownloadedSize(downloads.get(taskinfo.getKey()).getDownloadedSize());
            }
        }
        updateProgressNotification(taskinfo);
        if (listener != null)
        {
            listener.onDownloadProgress(taskinfo);
        }
        for (DownloadListener downloadlistener : listeners)
        {
            try
            {
                downloadlistener.onDownloadProgress(taskinfo);
            }
            catch (Throwable throwable) { }
        }
    }

    public void finishDownload(TaskInfo taskinfo, String s)
    {
        // The map entry is marked 100 and the file is opened or toasted only when the file exists;
        // the notification and listeners are notified even when it does not.
        if (new File(s).exists())
        {
            synchronized (downloadLock)
            {
                if (downloads.get(taskinfo.getKey()) != null)
                {
                    downloads.get(taskinfo.getKey()).progress = 100;
                }
            }
            CallerLog.debug("AppDownloadManager", "onFinished auto_open = " + taskinfo.autoOpen + " local_path = " + s);
            if (taskinfo.autoOpen)
            {
                try
                {
                    FileOpenUtil.openDownloadedFile(context, taskinfo.getPath(), taskinfo.getApkId());
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    // Shown when opening the downloaded file throws.
                    Toast.makeText(context, "\u6CA1\u6709\u627E\u5230\u76F8\u5173\u7684\u5E94\u7528\u6253\u5F00\u6B64\u6587\u4EF6", 0).show();
                }
            }
            if (taskinfo.showToast)
            {
                Toast.makeText(context, taskinfo.getFileName() + "\u4E0B\u8F7D\u5B8C\u6210", 0).show();
            }
        }
        showFinishNotification(taskinfo);
        if (listener != null)
        {
            listener.onDownloadFinished(taskinfo);
        }
        for (DownloadListener downloadlistener : listeners)
        {
            try
            {
                downloadlistener.onDownloadFinished(taskinfo);
            }
            catch (Throwable throwable) { }
        }
    }

    public void handleDownloadError(TaskInfo taskinfo, String s)
    {
        // Deletes whatever is at the task path before reporting.
        File file = new File(taskinfo.getPath());
        if (file.exists())
        {
            file.delete();
        }
        CallerLog.error("AppDownloadManager", "onError ------------");
        synchronized (downloadLock)
        {
            if (downloads.containsKey(taskinfo.getKey()))
            {
                downloads.remove(taskinfo.getKey());
                // The toast appears only when the key was still tracked, showToast is set and the
                // message is not "aborted".
                if (taskinfo.showToast && !s.equals("aborted"))
                {
                    Toast.makeText(context, s + ", \u4E0B\u8F7D\u5931\u8D25:" + taskinfo.getFileName(), 0).show();
                }
            }
        }
        // "app".hashCode() is the single id used by the start, progress and finish notifications,
        // so this removes whichever one is showing.
        notificationManager.cancel("app".hashCode());
        if (listener != null)
        {
            listener.onDownloadError(taskinfo);
        }
        for (DownloadListener downloadlistener : listeners)
        {
            try
            {
                downloadlistener.onDownloadError(taskinfo);
            }
            catch (Throwable throwable) { }
        }
    }

    private void showStartNotification(TaskInfo taskinfo)
    {
        Intent intent2;
        // In the service process the intent has an empty action; otherwise its action is
        // taskinfo.statusBarClass.
        if (Application.isServiceProcess(context))
        {
            intent2 = new Intent("");
        } else
        {
            intent2 = new Intent(taskinfo.statusBarClass);
        }
        intent2.putExtra("index", 0);
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so each call refreshes the extras of the
        // existing pending intent.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent2, 0x8000000);
        Notification notification1 = (new NotificationCompat.Builder(context)).setOngoing(false).setAutoCancel(true).setTicker("\u5F00\u59CB\u4E0B\u8F7D...").setSmallIcon(android.R.drawable.stat_sys_download).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)).setContentTitle("\u5F00\u59CB\u4E0B\u8F7D:" + taskinfo.getFileName()).setContentText("0%").setContentIntent(pendingintent).build();
        // 4 is Notification.DEFAULT_LIGHTS.
        notification1.defaults = 4;
        notificationManager.notify("app".hashCode(), notification1);
    }

    private void updateProgressNotification(TaskInfo taskinfo)
    {
        ArrayList<DownloadTask2> arraylist = getAllDownloads();
        long done = 0L;
        long total = 0L;
        // Builds a size-weighted percent: tasks of 200 and 800 bytes at 50 and 25 percent give
        // done = 100 + 200 = 300 of total 1000, which is 30 percent.
        for (int i = 0; i < arraylist.size(); i++)
        {
            // A task with size 0 replaces the sums: total becomes task count × 100, done becomes
            // that task's progress, and the loop stops. For example, 2 tasks with a zero-size one
            // at 40 percent give 40 / 200, which is 20 percent.
            if (arraylist.get(i).task.size == 0L)
            {
                total = arraylist.size() * 100;
                done = arraylist.get(i).progress;
                break;
            }
            total += arraylist.get(i).task.size;
            done += arraylist.get(i).task.size * arraylist.get(i).progress / 100L;
        }
        int percent = (int)(done * 100.0F / total);
        int activeCount = getActiveCount();
        CallerLog.debug("AppDownloadManager", "sendProgressNotify downloadCount = " + activeCount);
        // With more than one active task the title shows the count; otherwise it shows this task's
        // file name.
        String title = activeCount > 1 ? "\u6B63\u5728\u4E0B\u8F7D " + activeCount + "\u4E2A\u5E94\u7528" : "\u6B63\u5728\u4E0B\u8F7D " + taskinfo.getFileName();
        Intent intent;
        if (Application.isServiceProcess(context))
        {
            intent = new Intent("");
        } else
        {
            intent = new Intent(taskinfo.statusBarClass);
        }
        intent.putExtra("index", 0);
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0x8000000);
        if (progressBuilder == null)
        {
            progressBuilder = (new NotificationCompat.Builder(context)).setOngoing(false).setAutoCancel(false).setTicker("\u6B63\u5728\u4E0B\u8F7D...").setSmallIcon(android.R.drawable.stat_sys_download).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)).setContentIntent(pendingintent);
        }
        progressBuilder.setProgress(100, percent, false);
        progressBuilder.setContentText(percent + "%");
        progressBuilder.setContentTitle(title);
        notification = progressBuilder.build();
        notification.defaults = 4;
        notificationManager.notify("app".hashCode(), notification);
    }

    private void showFinishNotification(TaskInfo taskinfo)
    {
        // Runs only once no task is below 100 percent, then empties downloads, dropping every
        // finished entry.
        if (getActiveCount() == 0)
        {
            Intent intent = new Intent(taskinfo.statusBarClass);
            intent.putExtra("index", 0);
            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0x8000000);
            Notification notification = (new NotificationCompat.Builder(context)).setOngoing(false).setAutoCancel(true).setTicker("\u4E0B\u8F7D\u6210\u529F").setSmallIcon(R.drawable.stat_sys_download_anim0).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)).setContentTitle("\u4E0B\u8F7D\u6210\u529F " + taskinfo.getFileName()).setContentText("\u70B9\u51FB\u67E5\u770B").setContentIntent(pendingintent).build();
            notification.defaults = 4;
            notificationManager.notify("app".hashCode(), notification);
            downloads.clear();
        }
    }

    /**
     * Single listener, called before the list on every event; a new call replaces the previous
     * one.
     */
    public void setDownloadListener(DownloadListener downloadlistener)
    {
        listener = downloadlistener;
    }

    public void clearDownloadListener()
    {
        listener = null;
    }

    public void addListener(DownloadListener downloadlistener)
    {
        if (!listeners.contains(downloadlistener))
        {
            listeners.add(downloadlistener);
        }
    }

    public void removeListener(DownloadListener downloadlistener)
    {
        if (listeners.contains(downloadlistener))
        {
            listeners.remove(downloadlistener);
        }
    }
}
