/*
 * Starts an upload of stored statistics, at most one at a time. upload reads the trace preference:
 * "0" clears all events, otherwise up to 1000 newest events for the traced srcs are handed to a
 * StatisticsTraceTask that receives this manager.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadManager
{
    private static UploadManager instance;
    static Context appContext;
    /**
     * Static re-entry flag: set before work, cleared on each early return here, and left set when
     * the task is started.
     */
    static AtomicBoolean running = new AtomicBoolean();

    /**
     * The context is kept only from the first call, and the check is not synchronized.
     */
    public static UploadManager getInstance(Context appContext)
    {
        if (instance == null)
        {
            instance = new UploadManager();
            UploadManager.appContext = appContext;
        }
        return instance;
    }

    public synchronized void upload()
    {
        String tag = "StatisticsUtil";

        CallerLog.errorToLogcat(tag, "upload isRunning : " + running.get());

        if (running.get() == true)
        {
            return;
        }

        running.set(true);

        String trace = PreferenceUtils.getString(appContext, "trace", "");

        CallerLog.debug(tag, "upload trace : " + trace);

        // Tracing switched off drops every stored event instead of uploading.
        if ((StringUtils3.isNotEmpty(trace)) && (trace.equals("0")))
        {
            CallerLog.errorToLogcat(tag, "upload isnotnull trace.equals0 : " + running.get());
            StatsStore.clearEvents(appContext);
            running.set(false);
            return;
        }

        // The trace string doubles as the comma-separated src list for the query.
        ArrayList<CollectItem> events = StatsStore.queryEvents(appContext, trace, 1000);

        if ((events == null) || (events.size() == 0))
        {
            CallerLog.errorToLogcat(tag, "upload events.size() == 0  ");
            running.set(false);
            return;
        }

        CallerLog.errorToLogcat(tag, "upload call new WiFiToolTraceTask().execute(events)");
        new StatisticsTraceTask(this).execute(new ArrayList[]{events});
    }
}
