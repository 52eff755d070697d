package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Single background thread for the hotspot database download; {@link #isDownloading} is set while one runs. */
public class DownloadPool {
    public static volatile boolean isDownloading = false;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
