package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Looks up the memory cache of ImageLoader, whose keys are "<uri>_<width>x<height>". */
public class BitmapCache {

    /** Every cached size of the image at the URI. */
    public static List<Bitmap> getBitmaps(String uri, LruCache<String, Bitmap> cache) {
        List<Bitmap> result = new ArrayList<Bitmap>();
        if (uri == null || cache == null) {
            return result;
        }
        String prefix = uri + "_";
        for (Map.Entry<String, Bitmap> entry : cache.snapshot().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() != null) {
                result.add(entry.getValue());
            }
        }
        return result;
    }
}
