/*
 * Receives the result of an image load: the bitmap on success, or a failure signal with no
 * details.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public abstract interface ImageCallback {
    public abstract void onLoaded(String uri, View view, Bitmap bitmap);
    
    public abstract void onFailed();
}
