/*
 * Adapts ImageLoadingListener events to an ImageCallback. Completion passes the bitmap through,
 * while failure and cancellation both map to onFailed, and the start event is ignored. With a null
 * callback, every event does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener implements ImageLoadingListener {
    final ImageCallback callback;
    
    ImageLoadListener(ImageCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onLoadingStarted(String uri, View view) {
    }
    
    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }
    
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        if (this.callback != null) {
            this.callback.onLoaded(uri, view, loadedImage);
        }
    }
    
    @Override
    public void onLoadingCancelled(String uri, View view) {
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }
}
