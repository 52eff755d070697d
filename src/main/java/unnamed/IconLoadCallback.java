/*
 * Receives the result of loading one access point's icon and adds that point's map marker in both
 * cases: with the loaded bitmap on success, or on failure with whatever the image cache holds for
 * the icon URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

public class IconLoadCallback implements ImageCallback {
    final MapActivity activity;
    final WifiPointItem item;
    final String iconUrl;

    public IconLoadCallback(MapActivity activity, WifiPointItem item, String iconUrl) {
        this.activity = activity;
        this.item = item;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onLoaded(String url, View parent, Bitmap bitmap) {
        MapActivity.addMarker(activity, item, bitmap);
    }

    @Override
    public void onFailed() {
        Bitmap cachedBitmap = ImageLoaderHelper.getCachedBitmap(iconUrl);
        MapActivity.addMarker(activity, item, cachedBitmap);
    }
}
