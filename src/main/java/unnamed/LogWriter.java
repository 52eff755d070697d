/*
 * Writes messages to the Android log under its tag and level.
 */
package unnamed;

import android.util.Log;

class LogWriter {
	private int level;
	private String tag;

	final boolean isEnabled() {
		return Log.isLoggable(tag, level);
	}

	final void print(String message) {
		Log.println(level, tag, message);
	}
}
