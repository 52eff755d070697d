package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/** Progress of one {@link ImageLoader} request (view may be null for loadImage). */
public interface ImageLoadingListener {

    void onLoadingStarted(String uri, View view);

    void onLoadingFailed(String uri, View view, FailReason reason);

    void onLoadingComplete(String uri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String uri, View view);
}
