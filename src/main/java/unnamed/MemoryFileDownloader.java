/*
 * Downloads a package into an in-memory shared buffer while the speed test runs. It then hands the
 * buffer to a MemoryFileSaver thread, which writes it to disk, and goes on measuring with
 * UrlPinger on the current thread.
 */
package unnamed;

import android.os.MemoryFile;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class MemoryFileDownloader implements Runnable {
    final SpeedTestActivityNew activity;
    private URL url;
    private File targetFile;
    private long fileSize;


    /**
     * Count of bytes written so far; it is also the write offset into the memory file.
     */
    private int downloadedBytes;
    public MemoryFileDownloader(SpeedTestActivityNew activity, URL url, File targetFile, long fileSize) {
        this.activity = activity;
        downloadedBytes=0;
        this.url = url;
        this.targetFile = targetFile;
        this.fileSize = fileSize;
    }

    @Override
    public void run() {
        BufferedInputStream in = null;
        try {
            URLConnection connection = url.openConnection();

            int testBufferSize = 128;
            byte[] buffer = new byte[testBufferSize];

            in = new BufferedInputStream(connection.getInputStream());
            // Sized to the expected file size plus 1024 bytes of slack; the saver later trims
            // reads that go past the real downloaded count.
            MemoryFile shared = new MemoryFile("speedtest_cache" + System.currentTimeMillis(), (int)fileSize + 1024);

            int stepLength = 0;
            // The loop stops on end of stream, a stop request, a finished test, or a failed Wi-Fi
            // check. Because of the post-increment, that check first runs on the 52nd read and
            // then every 52 reads.
            while (!SpeedTestActivityNew.isStopRequested() && !SpeedTestActivityNew.isTestFinished()){
                int readLength = in.read(buffer);
                if (readLength <= 0) {
                    break;
                }

                shared.writeBytes(buffer, 0, downloadedBytes, readLength);

                downloadedBytes += readLength;

                // every 50 reads, stop if Wi-Fi is gone
                if(stepLength++ > 50) {
                    if (!NetworkUtil.isWifiConnected(Application.getInstance())) {
                        break;
                    }
                    stepLength = 0;
                }
            }

            // Called whether or not the loop ended early.
            SpeedTestActivityNew.setTimeoutSeconds(activity, 10);
            CallerLog.debug("SpeedTestActivityNew", " downloaded size:" + downloadedBytes);


            if (!SpeedTestActivityNew.isStopRequested() && !SpeedTestActivityNew.isTestFinished()) {
                // The saver runs on its own thread and closes the memory file when it is done, so
                // this method does not close it on this path.
                new MemoryFileSaver(activity, shared, targetFile, downloadedBytes).start();

                new UrlPinger(activity, SpeedTestActivityNew.getTestUrl()).run();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
