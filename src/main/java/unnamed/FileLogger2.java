/*
 * Lazily created singleton Logger that appends each message as a timestamped DEBUG entry to a
 * fixed file, opening and closing the file on every call.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.util.Log;

public final class FileLogger2 implements Logger {
	
	private static FileLogger2 instance;
	
	private static String logPath = "/sdcard/g3wlan1.log";
	
	private int level = Log.DEBUG;
	
	private FileLogger2() {
		
	}
	
	public final static FileLogger2 getInstance() {
		if (instance == null) {
			instance = new FileLogger2();
		}
		return instance;
	}

	public final void log(final String message) {
		// level is fixed at DEBUG, so this check always passes.
		if (Log.DEBUG >= level) {
			File f = new File(logPath);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					
				}
			}
			BufferedWriter writer = null;
			try {
				// true opens the file in append mode, keeping earlier entries.
				writer = new BufferedWriter(new FileWriter(logPath, true));
				String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss  ").format(new Date(System.currentTimeMillis()));
				// The line break goes before each entry, so every message starts a new line.
				writer.append("\r\n");
				writer.append(date +" DEBUG ");
				writer.append(message);
			} catch (Exception e) {
				
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
					
				}
			}
		}
	}
}
