/*
 * Copies a downloaded package from a memory file to its target file on a background thread. It
 * marks the current app entry COPYING and then FINISH, and on success notifies the UI handler with
 * message 104. The copy aborts, and the partial file is deleted, when the test finishes or the
 * current app entry becomes null midway. The finally block closes the memory file whenever one was
 * given.
 */
package unnamed;

import android.os.MemoryFile;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MemoryFileSaver extends Thread {
    final SpeedTestActivityNew activity;
    public MemoryFileSaver(SpeedTestActivityNew activity, MemoryFile memoryFile, File targetFile, int totalSize) {
        this.activity = activity;
        this.memoryFile = memoryFile;
        this.targetFile = targetFile;
        this.totalSize = totalSize;
    }

    private MemoryFile memoryFile;
    private File targetFile;
    /**
     * Number of bytes actually downloaded; the memory file is larger, so copying stops at this
     * count.
     */
    private int totalSize;

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        try {

            boolean saveSuccess = false;
            if (memoryFile != null && targetFile != null) {
                if (SpeedTestActivityNew.getCurrentAppInfo(activity) != null) {
                    SpeedTestActivityNew.getCurrentAppInfo(activity).downloadState = DownloadState.COPYING;
                }

                int testBufferSize = 1024;
                byte[] buffer = new byte[testBufferSize];
                int readLength = 0;
                fileOutputStream = new FileOutputStream(targetFile);
                InputStream in = memoryFile.getInputStream();
                int readBytes = 0;

                // Reads 1024-byte chunks until the downloaded count is reached, the stream ends,
                // or the test is cancelled.
                while (true) {
                    readLength = in.read(buffer);
                    if (readLength > 0) {
                        if (SpeedTestActivityNew.isTestFinished() || SpeedTestActivityNew.getCurrentAppInfo(activity) == null) {
                            break;
                        }

                        readBytes += readLength;
                        if (readBytes == totalSize) {
                            fileOutputStream.write(buffer);
                            saveSuccess = true;
                            break;
                        } else if (readBytes > totalSize) {
                            // write only the part up to the downloaded size
                            int m = readBytes - totalSize;
                            // Example: with totalSize 2500, the cumulative counts are 1024, 2048
                            // and 3072; on the third read m is 572, so 452 bytes are written, for
                            // 2500 in total.
                            fileOutputStream.write(buffer, 0, readLength - m);
                            saveSuccess = true;
                            break;
                        }

                        fileOutputStream.write(buffer);
                    } else {
                        // Reaching end of stream before totalSize still counts as a successful
                        // save.
                        saveSuccess = true;
                        break;
                    }
                }

                if (!saveSuccess) {
                    targetFile.delete();
                } else if (SpeedTestActivityNew.getCurrentAppInfo(activity) != null) {
                    SpeedTestActivityNew.getCurrentAppInfo(activity).apkPath = targetFile.getAbsolutePath();
                    SpeedTestActivityNew.getCurrentAppInfo(activity).downloadState = DownloadState.FINISH;
                    if (SpeedTestActivityNew.getUiHandler(activity) != null) {
                        // SpeedTestHandler handles message 104: it may install the package, and it
                        // re-enables the app button.
                        SpeedTestActivityNew.getUiHandler(activity).sendEmptyMessage(104);
                    }
                }
            }
        } catch (Exception ex) {

        } finally {
            if(memoryFile!=null){
                memoryFile.close();
            }

            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
