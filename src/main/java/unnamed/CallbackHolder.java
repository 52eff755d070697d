package unnamed;

/** A client callback registered with the Wi-Fi service (WifiServiceImpl.registerCallback). */
public class CallbackHolder {

    final WifiServiceImpl service;
    public final NBManagerCallback callback;

    public CallbackHolder(WifiServiceImpl service, NBManagerCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CallbackHolder) {
            return ((CallbackHolder) o).callback == callback;
        }
        return o != null && o == callback;
    }

    @Override
    public int hashCode() {
        return callback == null ? 0 : System.identityHashCode(callback);
    }
}
