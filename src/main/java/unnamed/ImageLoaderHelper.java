/*
 * Wraps the shared ImageLoader instance. It builds display options that use one drawable as the
 * stub, empty-URI and failure image, with memory and disk caching enabled. It shows images in
 * views, and it starts loads that report to an ImageCallback. It can also return a decoded bitmap
 * that is already in the memory cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

public class ImageLoaderHelper {
    /**
     * Built on the first two-argument displayImage call and reused afterwards.
     */
    private static ImageOptions defaultOptions = null;
    
    private static ImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = buildOptions(com.qihoo.wifistore.R.drawable.transparent, null);
        }
        return defaultOptions;
    }
    
    private static ImageOptions buildOptions(int defaultResId, Object extraObj) {
        return new ImageOptionsBuilder().showStubImage(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                .extraForDownloader(extraObj).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }
    
    public static void displayImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView, getDefaultOptions(), null);
    }
    
    /**
     * Builds a new options object on every call; these options are not cached.
     */
    public static void displayImage(ImageView imageView, String uri, int default_resid) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                buildOptions(default_resid, null), null);
    }
    
    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
    
    public static Bitmap getCachedBitmap(String imageUrl) {
        Bitmap result = null;
        
        if (!(TextUtils.isEmpty(imageUrl))) {
            // Takes the first bitmap the memory cache holds for this URL. A null or empty URL
            // returns null without a lookup, and so does a URL with no cached entry.
            List<Bitmap> bitmap = BitmapCache.getBitmaps(imageUrl,
                    getImageLoader().getMemoryCache());
            if ((bitmap != null) && (bitmap.size() > 0)) {
                result = (Bitmap)bitmap.get(0);
            }
        }
        return result;
    }
    
    public static void loadImage(String uri, ImageCallback callback) {
        ImageLoader.getInstance().loadImage(uri, new ImageLoadListener(callback));
    }
}
