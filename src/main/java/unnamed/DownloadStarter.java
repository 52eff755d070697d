/*
 * Starts a speed-test round. It resets the shared sample counter, then streams the current app
 * entry's package into a file through MemoryFileDownloader. When there is no entry or no usable
 * target file, it instead pings the test URL over and over with UrlPinger. Both paths run
 * synchronously on the calling thread.
 */
package unnamed;

import android.os.Environment;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.File;
import java.net.URL;

public class DownloadStarter implements Runnable {
    final SpeedTestActivityNew activity;
    public DownloadStarter(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting to zero lets the UrlPinger chain run its full quota of samples again; each
        // pinger increments this count and stops once it passes 10.
        SpeedTestActivityNew.setSampleCount(0);

        if (SpeedTestActivityNew.getCurrentAppInfo(activity) == null) {
            new UrlPinger(activity, SpeedTestActivityNew.getTestUrl()).run();
        } else {
            try {
                // Clears any FINISH or COPYING state left by an earlier round before a new copy
                // starts.
                SpeedTestActivityNew.getCurrentAppInfo(activity).downloadState = DownloadState.NONE;

                CallerLog.debug("SpeedTestActivityNew", "download file http path:" + SpeedTestActivityNew.getCurrentAppInfo(activity).downloadUrl);
                File targetFile = null;
                // A size of zero, unmounted external storage, or any exception while preparing the
                // directory leaves targetFile null, which sends control to the ping-only path
                // below.
                if (SpeedTestActivityNew.getCurrentAppInfo(activity).size > 0) {
                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                        File sdDir = null;
                        try {
                            sdDir = new File(StorageUtil.getExternalStoragePath() + "/360freewifi/");

                            if (!sdDir.exists()) {
                                sdDir.mkdirs();
                            }

                            targetFile = new File(sdDir, SpeedTestActivityNew.getCurrentAppInfo(activity).packageName + ".apk");
                            // Deletes a package left from an earlier round so the saver writes a
                            // fresh file.
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
                CallerLog.debug("SpeedTestActivityNew", "fileSize:" + SpeedTestActivityNew.getCurrentAppInfo(activity).size);

                if (targetFile == null) {
                    new UrlPinger(activity, SpeedTestActivityNew.getTestUrl()).run();
                } else {
                    new MemoryFileDownloader(activity, new URL(SpeedTestActivityNew.getCurrentAppInfo(activity).downloadUrl), targetFile, SpeedTestActivityNew.getCurrentAppInfo(activity).size).run();
                }

            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
    }
}
