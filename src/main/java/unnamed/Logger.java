package unnamed;

public interface Logger {
	
	/**
	 * Instance logging used by requests and clients; FileLogger2 writes these messages to a file.
	 */
	public void log(String message);

	// Static calls made under this name go to the app's static logger.
	public static void debug(String tag, String msg) { CallerLog.debug(tag, msg); }
	public static void info(String tag, String msg) { CallerLog.info(tag, msg); }
	public static void info(Object obj, String msg) { CallerLog.info(obj, msg); }
	public static void error(String tag, String msg) { CallerLog.error(tag, msg); }
	public static void errorToLogcat(String tag, String msg) { CallerLog.errorToLogcat(tag, msg); }
	/**
	 * The two-argument log goes to debug, the same as debug().
	 */
	public static void log(String tag, String msg) { CallerLog.debug(tag, msg); }
}
