/*
 * Appends log lines to a daily file under external storage. enqueue writes crash entries on the
 * caller's thread and queues all other entries as Object arrays. A LogWorker daemon thread drains
 * that queue into writeEntry. LOCK is the monitor that the worker waits on and that enqueue
 * notifies. openLogStream keeps one buffered stream open until the next midnight, then closes it
 * and opens the file named for the new day, with the subdirectory taken from logSubDir.
 */
package unnamed;

import android.os.Build;
import android.text.format.DateFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

class FileLogger {
    
    /**
     * Monitor shared with LogWorker: enqueue and LogWorker.stop notify it, and the worker waits on
     * it while the queue is empty.
     */
    static final Object LOCK = new Object();
    private static LogWorker logWorker = null;
    /**
     * Each entry is {logType, time as Long, prefix, content, isImmediate as Boolean}, the index
     * order that LogWorker.run reads.
     */
    static ConcurrentLinkedQueue<Object[]> logQueue = new ConcurrentLinkedQueue<>();
    static String logSubDir = "undefined";
    /**
     * Epoch milliseconds of the midnight after the current stream was opened; -1 until a stream is
     * first opened.
     */
    private static long streamExpiresAt = -1;
    static OutputStream logStream = null;
    
    public static void log(String logType, String logPrefix, String logContent) {
        enqueue(logType, logPrefix, logContent, true);
    }
    
    public static synchronized void enqueue(String logType, String logPrefix, String logContent,
            boolean isImmediate) {
        long actionTime = System.currentTimeMillis();
        // The test is true for any prefix that is a substring of "crash_log", such as "crash" or
        // "log". Those entries skip the queue and are written synchronously on the caller's
        // thread.
        if ("crash_log".contains(logPrefix)) {
            writeEntry(Long.valueOf(actionTime), logPrefix, logContent, isImmediate);
        } else {
            // The first queued entry starts the worker thread. It is a daemon, so it does not keep
            // the process alive, and it runs at priority 1. Before the real entry, two blank lines
            // and a phone-model header line are queued.
            if (logWorker == null) {
                logWorker = new LogWorker();
                Thread workerThread = new Thread(logWorker);
                workerThread.setName("LogToFile.Thread");
                workerThread.setDaemon(true);
                workerThread.setPriority(1);
                workerThread.start();
                
                logQueue.offer(new Object[] {
                        logType, actionTime, logPrefix, " ", isImmediate
                });
                logQueue.offer(new Object[] {
                        logType, actionTime, logPrefix, " ", isImmediate
                });
                String phonemodel = "---- Phone=" + Build.BRAND + "/" + Build.MODEL + " ----";
                logQueue.offer(new Object[] {
                        logType, actionTime, logPrefix, phonemodel, isImmediate
                });
            }
            
            // The time is read again here rather than reusing actionTime.
            logQueue.offer(new Object[] {
                    logType, System.currentTimeMillis(), logPrefix, logContent, isImmediate
            });
            
            // notify must be called while holding LOCK, otherwise it throws
            // IllegalMonitorStateException. It wakes a worker that is waiting for entries.
            synchronized (LOCK) {
                LOCK.notify();
            }
        }
    }
    
    /**
     * Clearing logWorker means the next enqueue starts a fresh thread and queues the header lines
     * again.
     */
    public static synchronized void shutdown() {
        if (logWorker != null) {
            logWorker.stop();
            logWorker = null;
        }
    }
    
    private static OutputStream openLogStream() {
        OutputStream result = null;
        final Calendar currentTime = Calendar.getInstance();
        // The open stream is reused until streamExpiresAt. Once that time has passed, the stream
        // is flushed and closed so that a new day's file is opened below.
        if (logStream != null) {
            if (currentTime.getTimeInMillis() < FileLogger.streamExpiresAt) {
                return logStream;
            }
            try {
                logStream.flush();
                logStream.close();
            } catch (Exception e) {
            }
            logStream = null;
        }
        // Builds <external storage>/360freewifi/<logSubDir>/<yyyy-MM-dd>.bin, creating each
        // directory if it is absent. If the storage root is missing or is not a directory, null is
        // returned.
        File rootDir = new File(StorageUtil.getExternalStoragePath());
        if ((rootDir != null) && (rootDir.exists()) && (rootDir.isDirectory())) {
            File appDir = new File(rootDir, "360freewifi");
            if (!appDir.exists())
                appDir.mkdir();
            File logDir = new File(appDir, logSubDir);
            if (!logDir.exists())
                logDir.mkdir();
            File logFile = new File(logDir,
                    String.format("%s.bin", new Object[] {
                        DateFormat.format("yyyy-MM-dd", currentTime)
                    }));
            try {
                if (!logFile.exists())
                    logFile.createNewFile();
                final OutputStream output = new FileOutputStream(logFile, true);
                
                // With a 1024-byte buffer, bytes reach the file on flush, when the buffer fills,
                // or on close.
                logStream = new BufferedOutputStream(output, 1024);
                
                // the stream stays valid until the next midnight
                currentTime.add(5, 1);
                // Calendar field 5 (DAY_OF_MONTH) was advanced by one above, and fields 11 to 14
                // (HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND) are now zeroed. For example, a stream
                // opened at 15:30 expires at 00:00:00.000 the next day.
                currentTime.set(11, 0);
                currentTime.set(12, 0);
                currentTime.set(13, 0);
                currentTime.set(14, 0);
                
                FileLogger.streamExpiresAt = currentTime.getTimeInMillis();
                result = logStream;
            } catch (Exception e) {
                result = null;
            }
        }
        return (OutputStream)result;
    }
    
    /**
     * Null content writes nothing. Crash entries get a header followed by the raw content, flushed
     * at once with no newline added, and any error is swallowed. Other content is split on "\n",
     * and every line gets a "MM-dd kk:mm:ss D/prefix:" header: the first line follows it after a
     * space, later lines after a tab. So "a\nb" becomes two prefixed lines.
     */
    static void writeEntry(long logTime, String logPrefix, String logContent, Boolean isImmediate) {
        if (logContent == null)
            return;
        
        if ("crash_log".contains(logPrefix)) {
            try {
                // If openLogStream returns null, the write below throws, and the outer catch drops
                // the entry.
                OutputStream crashStream = openLogStream();
                try {
                    String header = String.format("%s D/%s:", new Object[] {
                            DateFormat.format("MM-dd kk:mm:ss", logTime), logPrefix
                    });
                    crashStream.write(header.getBytes());
                } catch (Throwable e) {
                }
                crashStream.write(logContent.getBytes());
                crashStream.flush();
                return;
            } catch (Throwable e) {
                return;
            }
        }
        
        final String MESSAGE_SEPARATOR = "\n";
        final String LOG_COMBINATOR = "%s %s\n";
        final String LOG_LINDENT = "%s \t%s\n";
        // String.split removes trailing empty strings, so a trailing newline adds no empty line.
        String[] line = logContent.split(MESSAGE_SEPARATOR);
        String[] combineLine = new String[line.length];
        String logPreFormat = String.format("%s D/%s:", new Object[] {
                DateFormat.format("MM-dd kk:mm:ss", logTime), logPrefix
        });
        
        for (int i = 0; i < combineLine.length; i++) {
            if (i == 0) {
                combineLine[i] = String.format(LOG_COMBINATOR, new Object[] {
                        logPreFormat, line[i]
                });
                continue;
            }
            combineLine[i] = String.format(LOG_LINDENT, new Object[] {
                    logPreFormat, line[i]
            });
        }
        
        OutputStream outputStream = openLogStream();
        if (outputStream != null) {
            try {
                for (int i = 0; i < combineLine.length; i++) {
                    outputStream.write(combineLine[i].getBytes());
                }
                
                // When isImmediate is true, each entry is flushed at once. Otherwise LogWorker
                // flushes when the queue goes idle.
                if (isImmediate)
                    outputStream.flush();
            } catch (Exception e) {
                // On a write error the shared stream is closed and cleared. Because logStream is
                // then null, the next write reopens the file through openLogStream.
                e.printStackTrace();
                closeStream(logStream);
                logStream = null;
            }
        }
    }
    
    public static void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
