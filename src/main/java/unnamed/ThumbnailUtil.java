package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Turns a bitmap into the PNG bytes of a share thumbnail. */
public class ThumbnailUtil {

    public static byte[] compress(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
