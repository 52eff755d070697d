package unnamed;

/** Receives the list of 360 alliance apps found on the device. */
public interface AppListCallback {
    void onAppListLoaded(AppListResult result);
}
