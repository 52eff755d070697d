/*
 * Logs messages tagged with the calling method and its line number. Each logging method captures a
 * stack trace and records the caller's frame in shared static fields. It then formats the message
 * from those fields and passes it to LogUtil2.log, so info, debug, warn, verbose and error all
 * reach the same file log. errorToLogcat instead writes to logcat under a fixed tag, and only
 * while HotspotConfigManager.debugMode is set.
 */
package unnamed;

import android.util.Log;

public class CallerLog {
    /**
     * Set by recordCaller and read by formatMessage within the same logging call.
     */
    static String callerFile;
    static String callerMethod;
    static int callerLine;
    
    private static String formatMessage(String msg) {
        // Produces "[method:line] msg", for example "[onCreate:42] started".
        return new StringBuffer().append("[").append(callerMethod).append(":").append(callerLine)
                .append("] ").append(msg).toString();
    }
    
    private static void recordCaller(StackTraceElement[] elements) {
        // Frame 0 is the CallerLog method that created the Throwable, and frame 1 is its caller.
        // When that caller is the Logger class and a further frame exists, frame 2 is used
        // instead, so the entry names the code that called Logger.
        int i = (elements.length > 2 && Logger.class.getName().equals(elements[1].getClassName())) ? 2 : 1;
        callerFile = elements[i].getFileName();
        callerMethod = elements[i].getMethodName();
        callerLine = elements[i].getLineNumber();
    }
    
    public static void info(String tag, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(tag, formatMessage(msg));
    }
    
    public static void debug(String tag, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(tag, formatMessage(msg));
    }
    
    public static void info(Object obj, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(obj.getClass().getSimpleName(), formatMessage(msg));
    }
    
    public static void warn(String tag, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(tag, formatMessage(msg));
    }
    
    public static void verbose(String tag, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(tag, formatMessage(msg));
    }
    
    public static void error(String tag, String msg) {
        recordCaller(new Throwable().getStackTrace());
        LogUtil2.log(tag, formatMessage(msg));
    }
    
    public static void errorToLogcat(String tag, String msg) {
        if (HotspotConfigManager.debugMode) {
            Log.e("RJV", "[ " + tag + " ] " + msg);
        }
    }
}
