/*
 * Runs on the cleanup HandlerThread's looper and handles any message the same way. It deletes
 * files in the log directory whose names are not among the daily file names of the last
 * logKeepDays days. Any exception is swallowed, so the looper keeps running. The directory path is
 * built the same way as in FileLogger.openLogStream.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

class LogCleanupHandler extends Handler {
    public LogCleanupHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public void handleMessage(Message msg) {
        try {
            cleanExpiredLogs();
        } catch (Exception ex) {
        }
    }
    
    // deletes every log file not named after one of the last logKeepDays days
    private void cleanExpiredLogs() {
        // -1 means cleanup was never configured. With 0, the loop below adds no names, so every
        // file in the directory is deleted.
        if (LogUtil2.logKeepDays == -1)
            return;
        Vector keptNames = new Vector();
        Calendar calendar;
        try {
            calendar = Calendar.getInstance();
        } catch (Throwable e) {
            return;
        }
        // Today's name is added first, then one day earlier on each pass. For example, logKeepDays
        // 3 keeps the files for today, yesterday and the day before.
        for (int i = 0; i < LogUtil2.logKeepDays; i++) {
            if (i != 0)
                calendar.add(5, -1);
            try {
                String fileName = String.format("%s.bin", new Object[] {
                        DateFormat.format("yyyy-MM-dd", calendar)
                });
                
                keptNames.add(fileName);
            } catch (Throwable e) {
            }
        }
        File rootDir = new File(StorageUtil.getExternalStoragePath());
        if ((rootDir != null) && (((File)rootDir).exists()) && (((File)rootDir).isDirectory())) {
            File appDir = new File((File)rootDir, "360freewifi");
            if (appDir.exists()) {
                File logDir = new File(appDir, FileLogger.logSubDir);
                if (((File)logDir).exists()) {
                    // If listFiles returns null, this loop throws, and handleMessage swallows the
                    // exception.
                    for (File f : ((File)logDir).listFiles()) {
                        if (!keptNames.contains(f.getName())) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }
}
