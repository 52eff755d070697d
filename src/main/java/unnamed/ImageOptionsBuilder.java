package unnamed;

/** Builds {@link ImageOptions}: placeholder images (resource ids, 0 = none), caching and download extras. */
public class ImageOptionsBuilder {
    int imageOnLoading;
    int imageForEmptyUri;
    int imageOnFail;
    boolean resetViewBeforeLoading;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    boolean considerExifParams;
    Object extraForDownloader;

    /** Image shown while loading. */
    public ImageOptionsBuilder showStubImage(int resId) {
        this.imageOnLoading = resId;
        return this;
    }

    public ImageOptionsBuilder showImageForEmptyUri(int resId) {
        this.imageForEmptyUri = resId;
        return this;
    }

    public ImageOptionsBuilder showImageOnFail(int resId) {
        this.imageOnFail = resId;
        return this;
    }

    public ImageOptionsBuilder resetViewBeforeLoading(boolean reset) {
        this.resetViewBeforeLoading = reset;
        return this;
    }

    public ImageOptionsBuilder cacheInMemory(boolean cache) {
        this.cacheInMemory = cache;
        return this;
    }

    public ImageOptionsBuilder cacheOnDisk(boolean cache) {
        this.cacheOnDisk = cache;
        return this;
    }

    public ImageOptionsBuilder considerExifParams(boolean consider) {
        this.considerExifParams = consider;
        return this;
    }

    public ImageOptionsBuilder extraForDownloader(Object extra) {
        this.extraForDownloader = extra;
        return this;
    }

    public ImageOptions build() {
        return new ImageOptions(this);
    }
}
