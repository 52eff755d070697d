package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo.freewifi.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small image loader: downloads an image with the configured {@link AppImageDownloader}, keeps it
 * in the disk cache (file names from {@link CacheFileNameGenerator}, size-limited), decodes it
 * for the target size, keeps the bitmap in a memory cache (keys {@code <uri>_<w>x<h>}) and sets it
 * on the ImageView on the main thread.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    private static volatile ImageLoader instance;

    private ImageConfig config;

    private LruCache<String, Bitmap> memoryCache;

    private ThreadPoolExecutor executor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** URI each ImageView is waiting for; a view reused for another URI cancels the older load. */
    private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final Object diskLock = new Object();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(ImageConfig config) {
        if (config == null || this.config != null) {
            return;
        }
        this.config = config;
        this.memoryCache = new LruCache<String, Bitmap>(config.memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        BlockingQueue<Runnable> queue = config.queueOrder == TaskOrder.LIFO
                ? new LifoBlockingDeque<Runnable>() : new LinkedBlockingDeque<Runnable>();
        final int priority = config.threadPriority;
        final AtomicInteger count = new AtomicInteger(1);
        this.executor = new ThreadPoolExecutor(config.threadPoolSize, config.threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                queue, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "ImageLoader-" + count.getAndIncrement());
                        thread.setDaemon(true);
                        thread.setPriority(priority);
                        return thread;
                    }
                });
    }

    public synchronized boolean isInited() {
        return config != null;
    }

    private synchronized ImageConfig ensureConfig() {
        if (config == null) {
            Context context = Application.getInstance();
            if (context == null) {
                throw new IllegalStateException("ImageLoader is not initialised");
            }
            init(ImageConfig.createDefault(context));
        }
        return config;
    }

    /** The memory cache; keys are {@code <uri>_<width>x<height>}. */
    public LruCache<String, Bitmap> getMemoryCache() {
        ensureConfig();
        return memoryCache;
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null);
    }

    public void displayImage(final String uri, final ImageView imageView, final ImageOptions options,
            final ImageLoadingListener listener) {
        ImageConfig cfg = ensureConfig();
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            viewUris.remove(imageView);
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            imageView.setImageDrawable(ImageOptionsAccess.emptyUriImage(options, imageView.getResources()));
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, null);
            }
            return;
        }
        int[] size = targetSize(imageView, cfg);
        String key = memoryKey(uri, size);
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            viewUris.remove(imageView);
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, cached);
            }
            return;
        }
        viewUris.put(imageView, uri);
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        Drawable stub = ImageOptionsAccess.stubImage(options, imageView.getResources());
        if (stub != null) {
            imageView.setImageDrawable(stub);
        } else if (ImageOptionsAccess.resetViewBeforeLoading(options)) {
            imageView.setImageDrawable(null);
        }
        submit(uri, imageView, size, options, listener);
    }

    /** Loads the image (screen-sized at most) without a view; the result goes to the listener. */
    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, listener);
    }

    public void loadImage(String uri, ImageOptions options, ImageLoadingListener listener) {
        ImageConfig cfg = ensureConfig();
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
        }
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listener.onLoadingComplete(uri, null, null);
            }
            return;
        }
        int[] size = targetSize(null, cfg);
        Bitmap cached = memoryCache.get(memoryKey(uri, size));
        if (cached != null && !cached.isRecycled()) {
            if (listener != null) {
                listener.onLoadingComplete(uri, null, cached);
            }
            return;
        }
        submit(uri, null, size, options, listener);
    }

    private void submit(final String uri, final ImageView imageView, final int[] size, final ImageOptions options,
            final ImageLoadingListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (imageView != null && !uri.equals(viewUris.get(imageView))) {
                    postCancelled(uri, imageView, listener);
                    return;
                }
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = load(uri, size, options);
                } catch (Throwable t) {
                    error = t;
                }
                if (bitmap != null && ImageOptionsAccess.cacheInMemory(options)) {
                    putInMemory(uri, size, bitmap);
                }
                postResult(uri, imageView, bitmap, error, options, listener);
            }
        });
    }

    private void postCancelled(final String uri, final ImageView imageView, final ImageLoadingListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingCancelled(uri, imageView);
            }
        });
    }

    private void postResult(final String uri, final ImageView imageView, final Bitmap bitmap, final Throwable error,
            final ImageOptions options, final ImageLoadingListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    if (!uri.equals(viewUris.get(imageView))) {
                        if (listener != null) {
                            listener.onLoadingCancelled(uri, imageView);
                        }
                        return;
                    }
                    viewUris.remove(imageView);
                }
                if (bitmap != null) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    if (listener != null) {
                        listener.onLoadingComplete(uri, imageView, bitmap);
                    }
                } else {
                    CallerLog.debug(TAG, "load failed " + uri + " " + error);
                    if (imageView != null) {
                        Drawable fail = ImageOptionsAccess.failImage(options, imageView.getResources());
                        if (fail != null) {
                            imageView.setImageDrawable(fail);
                        }
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(uri, imageView, ImageOptionsAccess.failReason(error));
                    }
                }
            }
        });
    }

    private void putInMemory(String uri, int[] size, Bitmap bitmap) {
        if (config.singleSizeCache) {
            String prefix = uri + "_";
            for (String key : new ArrayList<String>(memoryCache.snapshot().keySet())) {
                if (key.startsWith(prefix)) {
                    memoryCache.remove(key);
                }
            }
        }
        memoryCache.put(memoryKey(uri, size), bitmap);
    }

    /** Disk cache (or download into it), then decode for the target size. Runs on a loader thread. */
    Bitmap load(String uri, int[] size, ImageOptions options) throws IOException {
        ImageConfig cfg = config;
        File file = null;
        if (ImageOptionsAccess.cacheOnDisk(options) || isNetworkUri(uri)) {
            file = new File(cfg.diskCacheDir, cfg.fileNameGenerator.generate(uri));
            if (!file.exists()) {
                download(uri, file, options);
            } else {
                file.setLastModified(System.currentTimeMillis());
            }
        }
        Bitmap bitmap;
        String path;
        if (file != null && file.exists()) {
            path = file.getAbsolutePath();
        } else if (uri.startsWith("file://")) {
            path = uri.substring("file://".length());
        } else if (uri.startsWith("/")) {
            path = uri;
        } else {
            InputStream in = cfg.downloader.getStream(uri, ImageOptionsAccess.extraForDownloader(options));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size[0], size[1]);
        bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            if (file != null) {
                file.delete();
            }
            throw new IOException("cannot decode " + uri);
        }
        if (ImageOptionsAccess.considerExifParams(options)) {
            bitmap = rotateByExif(path, bitmap);
        }
        return bitmap;
    }

    private static boolean isNetworkUri(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private void download(String uri, File target, ImageOptions options) throws IOException {
        ImageConfig cfg = config;
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File temp = new File(target.getAbsolutePath() + ".tmp" + Thread.currentThread().getId());
        InputStream in = cfg.downloader.getStream(uri, ImageOptionsAccess.extraForDownloader(options));
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            StreamUtils.copy(in, out);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
            if (out != null) {
                out.close();
            }
        }
        synchronized (diskLock) {
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot store " + uri);
            }
            trimDiskCache(cfg);
        }
    }

    /** Deletes the least recently used files until the cache fits the configured size. */
    private void trimDiskCache(ImageConfig cfg) {
        if (cfg.diskCacheSize <= 0) {
            return;
        }
        File[] files = cfg.diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= cfg.diskCacheSize) {
            return;
        }
        List<File> sorted = new ArrayList<File>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = a.lastModified() - b.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        for (File file : sorted) {
            if (total <= cfg.diskCacheSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotated != null ? rotated : bitmap;
        } catch (Throwable t) {
            return bitmap;
        }
    }

    private static int[] targetSize(ImageView view, ImageConfig cfg) {
        DisplayMetrics dm = cfg.context.getResources().getDisplayMetrics();
        int width = 0;
        int height = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            width = view.getWidth();
            height = view.getHeight();
            if (width <= 0 && params != null && params.width > 0) {
                width = params.width;
            }
            if (height <= 0 && params != null && params.height > 0) {
                height = params.height;
            }
            if (width <= 0) {
                width = view.getMaxWidth() > 0 && view.getMaxWidth() < Integer.MAX_VALUE ? view.getMaxWidth() : 0;
            }
            if (height <= 0) {
                height = view.getMaxHeight() > 0 && view.getMaxHeight() < Integer.MAX_VALUE ? view.getMaxHeight() : 0;
            }
        }
        if (width <= 0) {
            width = dm.widthPixels;
        }
        if (height <= 0) {
            height = dm.heightPixels;
        }
        return new int[] {width, height};
    }

    private static String memoryKey(String uri, int[] size) {
        return uri + "_" + size[0] + "x" + size[1];
    }

    /** Deque taking new tasks at the head, so the most recent request is served first. */
    static class LifoBlockingDeque<E> extends LinkedBlockingDeque<E> {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean offer(E e) {
            return super.offerFirst(e);
        }

        @Override
        public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
            return super.offerFirst(e, timeout, unit);
        }

        @Override
        public E remove() {
            return super.removeFirst();
        }
    }

    /** Reads the display options ({@link ImageOptions}); null options mean the defaults. */
    static final class ImageOptionsAccess {

        static Drawable stubImage(ImageOptions options, Resources res) {
            return options != null && options.shouldShowImageOnLoading() ? options.getImageOnLoading(res) : null;
        }

        static Drawable emptyUriImage(ImageOptions options, Resources res) {
            return options != null && options.shouldShowImageForEmptyUri() ? options.getImageForEmptyUri(res) : null;
        }

        static Drawable failImage(ImageOptions options, Resources res) {
            return options != null && options.shouldShowImageOnFail() ? options.getImageOnFail(res) : null;
        }

        static boolean resetViewBeforeLoading(ImageOptions options) {
            return options != null && options.isResetViewBeforeLoading();
        }

        static boolean cacheInMemory(ImageOptions options) {
            return options == null || options.isCacheInMemory();
        }

        static boolean cacheOnDisk(ImageOptions options) {
            return options == null || options.isCacheOnDisk();
        }

        static boolean considerExifParams(ImageOptions options) {
            return options != null && options.isConsiderExifParams();
        }

        static Object extraForDownloader(ImageOptions options) {
            return options != null ? options.getExtraForDownloader() : null;
        }

        static FailReason failReason(Throwable cause) {
            return new FailReason(cause);
        }
    }
}
