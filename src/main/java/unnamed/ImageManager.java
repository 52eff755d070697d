package unnamed;

/** Entry used by Application.initImageLoader: hands the configuration to the {@link ImageLoader}. */
public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void init(ImageConfig config) {
        ImageLoader.getInstance().init(config);
    }

    public boolean isInited() {
        return ImageLoader.getInstance().isInited();
    }
}
