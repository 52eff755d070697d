package unnamed;

import android.util.Log;

/** Log of the QQ connect code. */
public class SdkLog {

    public static final String DEFAULT_TAG = "openSDK_LOG";

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /** the log is written directly, nothing is buffered */
    public static void flush() {
    }
}
