package unnamed;

import android.content.Context;

/** Builder of {@link ImageConfig}. */
public class ImageConfigBuilder {

    public static final int DEFAULT_THREAD_POOL_SIZE = 3;

    public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;

    final Context context;
    int threadPriority = DEFAULT_THREAD_PRIORITY;
    AppImageDownloader downloader;
    boolean singleSizeCache;
    CacheFileNameGenerator fileNameGenerator;
    long diskCacheSize;
    TaskOrder queueOrder = TaskOrder.FIFO;

    public ImageConfigBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Priority (Thread.MIN_PRIORITY..MAX_PRIORITY) of the loading threads. */
    public ImageConfigBuilder setThreadPriority(int priority) {
        if (priority < Thread.MIN_PRIORITY) {
            priority = Thread.MIN_PRIORITY;
        } else if (priority > Thread.MAX_PRIORITY) {
            priority = Thread.MAX_PRIORITY;
        }
        this.threadPriority = priority;
        return this;
    }

    public ImageConfigBuilder setDownloader(AppImageDownloader downloader) {
        this.downloader = downloader;
        return this;
    }

    /** Keeps only one decoded size of an image in the memory cache. */
    public ImageConfigBuilder useSingleSizeCache() {
        this.singleSizeCache = true;
        return this;
    }

    public ImageConfigBuilder setFileNameGenerator(CacheFileNameGenerator generator) {
        this.fileNameGenerator = generator;
        return this;
    }

    /** Maximum size of the disk cache in bytes (0 = unlimited). */
    public ImageConfigBuilder setDiskCacheSize(long bytes) {
        this.diskCacheSize = bytes;
        return this;
    }

    public ImageConfigBuilder setQueueOrder(TaskOrder order) {
        this.queueOrder = order;
        return this;
    }

    public ImageConfig build() {
        return new ImageConfig(this);
    }
}
