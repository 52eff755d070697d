/*
 * Downloads the test URL again and again while the speed test runs, throwing the bytes away and
 * chaining to a new pinger after each complete response. The chain ends when the shared sample
 * count passes 10, on a stop request or a finished test, when Wi-Fi drops, on an empty URL, or on
 * any exception.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlPinger implements Runnable {
    final SpeedTestActivityNew activity;
    private String url;
    public UrlPinger(SpeedTestActivityNew activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Each link in the chain counts one sample, so this check bounds how deep the recursion
        // goes.
        if(SpeedTestActivityNew.incrementSampleCount() > 10) {
            return;
        }

        if(TextUtils.isEmpty(url) || SpeedTestActivityNew.isStopRequested() || SpeedTestActivityNew.isTestFinished()) {
            return;
        }

        if (!NetworkUtil.isWifiConnected(Application.getInstance())) {
            return;
        }

        InputStream responseStream = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();

            responseStream = connection.getInputStream();
            if (responseStream != null) {
                int testBufferSize = 128;
                byte[] buffer = new byte[testBufferSize];
                int stepLength = 0;

                // The loop stops on end of stream, a stop request, a finished test, or a failed
                // Wi-Fi check; that check first runs on the 52nd read and then every 52 reads.
                while (!SpeedTestActivityNew.isStopRequested() && !SpeedTestActivityNew.isTestFinished()) {
                    int readLength = responseStream.read(buffer);
                    // The bytes are read only to pull them over the network; the buffer contents
                    // are never used.
                    if (readLength <= 0) {
                        break;
                    }

                    // every 50 reads, stop if Wi-Fi is gone
                    if(stepLength++ > 50) {
                        if (!NetworkUtil.isWifiConnected(Application.getInstance())) {
                            break;
                        }
                        stepLength = 0;
                    }
                }

                if(!SpeedTestActivityNew.isStopRequested() && !SpeedTestActivityNew.isTestFinished() && NetworkUtil.isWifiConnected(Application.getInstance())) {
                    // The recursion runs on the same thread, and the next URL is fetched fresh
                    // from the activity.
                    new UrlPinger(activity, SpeedTestActivityNew.getTestUrl()).run();
                }
            }
        } catch (Exception e) {

        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception closeEx) {
                }
            }
        }
    }
}
