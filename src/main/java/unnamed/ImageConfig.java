package unnamed;

import android.content.Context;

import java.io.File;

/** Settings of the image loader, made by {@link ImageConfigBuilder}. */
public class ImageConfig {

    final Context context;
    final int threadPoolSize;
    final int threadPriority;
    final AppImageDownloader downloader;
    final boolean singleSizeCache;
    final CacheFileNameGenerator fileNameGenerator;
    final long diskCacheSize;
    final File diskCacheDir;
    final int memoryCacheSize;
    final TaskOrder queueOrder;

    ImageConfig(ImageConfigBuilder builder) {
        this.context = builder.context;
        this.threadPoolSize = ImageConfigBuilder.DEFAULT_THREAD_POOL_SIZE;
        this.threadPriority = builder.threadPriority;
        this.downloader = builder.downloader != null ? builder.downloader : new AppImageDownloader(builder.context);
        this.singleSizeCache = builder.singleSizeCache;
        this.fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator
                : new CacheFileNameGenerator();
        this.diskCacheSize = builder.diskCacheSize;
        this.diskCacheDir = new File(builder.context.getCacheDir(), "images");
        this.memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        this.queueOrder = builder.queueOrder != null ? builder.queueOrder : TaskOrder.FIFO;
    }

    /** Default settings for a loader used before Application.initImageLoader ran. */
    public static ImageConfig createDefault(Context context) {
        return new ImageConfigBuilder(context).build();
    }
}
