package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Display options of an {@link ImageLoader} request; made by {@link ImageOptionsBuilder}. */
public class ImageOptions {
    private final int imageOnLoading;
    private final int imageForEmptyUri;
    private final int imageOnFail;
    private final boolean resetViewBeforeLoading;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final boolean considerExifParams;
    private final Object extraForDownloader;

    ImageOptions(ImageOptionsBuilder builder) {
        this.imageOnLoading = builder.imageOnLoading;
        this.imageForEmptyUri = builder.imageForEmptyUri;
        this.imageOnFail = builder.imageOnFail;
        this.resetViewBeforeLoading = builder.resetViewBeforeLoading;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.considerExifParams = builder.considerExifParams;
        this.extraForDownloader = builder.extraForDownloader;
    }

    public boolean shouldShowImageOnLoading() {
        return imageOnLoading != 0;
    }

    public boolean shouldShowImageForEmptyUri() {
        return imageForEmptyUri != 0;
    }

    public boolean shouldShowImageOnFail() {
        return imageOnFail != 0;
    }

    public Drawable getImageOnLoading(Resources res) {
        return imageOnLoading != 0 ? res.getDrawable(imageOnLoading) : null;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return imageForEmptyUri != 0 ? res.getDrawable(imageForEmptyUri) : null;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageOnFail != 0 ? res.getDrawable(imageOnFail) : null;
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }
}
