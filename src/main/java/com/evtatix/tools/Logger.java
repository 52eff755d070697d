/*
 * Provides log entry points and a file writer. The five level methods have empty bodies, so Logger
 * calls elsewhere produce no output. Only writeToFile writes: it appends one timestamped line to
 * wifiin/data.txt under external storage, and it is synchronized, so concurrent entries are not
 * interleaved.
 */
package com.evtatix.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Logger {
	
	public static final int LOG_LEVEL = 0;
	
    public static final boolean VERBOSE_ENABLED = false;
    public static final boolean DEBUG_ENABLED = false;
    
    private static final String TAG = "Wifiin";

    /**
     * Resolved once, when the class loads.
     */
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory()+"/wifiin/data.txt";
    
    static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    
    // 获取当前时间
    public static String currentTimestamp() {
        final Calendar now = Calendar.getInstance();
        return DATE_FORMAT.format(now.getTime());
    }
    
    // 写log到文件
    public static synchronized void writeToFile(final String logString) {
        try {
            File file = new File(LOG_FILE_PATH);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
 
            FileWriter fileWriter = new FileWriter(LOG_FILE_PATH, true);
            // Each entry reads "yyyy-MM-dd HH:mm:ss.SSS message" plus a newline. The file is
            // reopened in append mode on every call.
            fileWriter.write(currentTimestamp() + " " + logString + "\n");
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    public static void verbose(String tag, String message) {
    }
 
    public static void debug(String tag, String message) {
    }
 
    public static void info(String tag, String message) {
    }
 
    public static void warn(String tag, String message) {
    }
 
    public static void error(String tag, String message) {
    }
}
