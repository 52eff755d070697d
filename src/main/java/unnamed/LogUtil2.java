/*
 * Front end for file logging. log applies format arguments and drops messages while logging is
 * disabled. It writes a phone-model header before the first entry and hands each entry to
 * FileLogger. Disabling logging shuts down the writer thread. scheduleCleanup stores the retention
 * days and posts a delayed message to a lazily created HandlerThread, whose handler deletes older
 * files.
 */
package unnamed;

import android.os.Build;
import android.os.HandlerThread;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtil2 {
    /**
     * Cleared before the header is written, so this header is written at most once per process.
     */
    private static boolean firstLog = true;
    private static boolean enabled = false;
    private static boolean fileLogEnabled = true;
    
    /**
     * Disabling stops the worker thread; after re-enabling, the next log call starts a new one.
     */
    public static void setEnabled(boolean enabled) {
        LogUtil2.enabled = enabled;
        if (!LogUtil2.enabled) {
            FileLogger.shutdown();
        }
    }
    
    public static void setLogDirName(String logSubDir) {
        FileLogger.logSubDir = logSubDir;
    }
    
    public static void log(String tag, String content, Object... objs) {
        if (!LogUtil2.enabled)
            return;
        
        if ((objs != null) && (objs.length > 0)) {
            // content is used as a format string only when arguments are given. With no arguments,
            // '%' characters pass through unchanged.
            content = String.format(content, objs);
        }
        
        // FileLogger.enqueue also queues its own blank-line and phone-model header whenever it
        // starts a worker.
        if (firstLog) {
            firstLog = false;
            String phoneModel = "---- Phone=" + Build.BRAND + "/" + Build.MODEL + " ----";
            
            if (LogUtil2.enabled) {
                FileLogger.log("com.qihoo.freewifi.log.d", tag, " ");
                FileLogger.log("com.qihoo.freewifi.log.d", tag, phoneModel);
            }
        }
        FileLogger.log("com.qihoo.freewifi.log.d", tag, content);
    }
    
    /**
     * Returns the full printStackTrace output as one string.
     */
    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }
    
    static int logKeepDays = -1;
    private static HandlerThread cleanupThread = null;
    private static LogCleanupHandler cleanupHandler = null;
    
    public static synchronized void scheduleCleanup(int days) {
        logKeepDays = days;
        
        if (cleanupThread == null) {
            cleanupThread = new HandlerThread("LogUtil.OutOfDate.HandlerThread");
            cleanupThread.setPriority(1);
            cleanupThread.start();
        }
        if (cleanupHandler == null) {
            cleanupHandler = new LogCleanupHandler(cleanupThread.getLooper());
        }
        // Each call posts another message with a 5-second delay. The handler reads logKeepDays
        // when the message runs, so the latest value applies.
        cleanupHandler.sendEmptyMessageDelayed(0, 5000L);
    }
}
