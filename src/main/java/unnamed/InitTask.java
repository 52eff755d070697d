package unnamed;

import com.qihoo.freewifi.Application;

/**
 * First work of Application.onCreate (on a new thread in the UI process, inline in the service
 * process): reads the build flags and the channel, and computes the common API query params.
 */
public class InitTask implements Runnable {

    private final Application application;

    public InitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        try {
            AppConfig.load(application);
            UrlBuilder.initialize();
        } catch (Throwable t) {
            CallerLog.error("InitTask", "init failed " + t);
        }
    }
}
