/*
 * Writes tagged diagnostic lines to standard output, gated by the static enabled flag. Messages go
 * through String.format, and exceptions print their message plus a stack trace when
 * printStackTraces is set.
 */
package unnamed;

public class DebugLog {
    public static boolean enabled = true;

    public static boolean printStackTraces = true;

    /**
     * The format follows String.format rules, so a pattern that does not fit its arguments throws
     * instead of logging.
     */
    public static void log(String format, Object... msgParams) {
        if(enabled == false) {
            return;
        }
        StringBuilder logText = new StringBuilder();
        logText.append("WIFI-SAFE,");
        logText.append("msg:" + String.format(format, msgParams));
        System.out.println(logText.toString());
    }

    public static void logException(Exception ex) {
        if(enabled == false || ex == null) {
            return;
        }
        System.out.println("WIFI-SAFE-EXCEPTION,"+ex.getMessage());
        if(printStackTraces && ex != null) {
            ex.printStackTrace();
        }
    }
}
