package unnamed;

/** Asked by the light-app loading view (retry / reload) to load the page again. */
public interface LoadCallback {
    void onLoadRequested();
}
