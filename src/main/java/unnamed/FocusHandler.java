package unnamed;

/** Told when a camera auto-focus run has finished (see {@link AutoFocusForwarder}). */
public interface FocusHandler {
    void onAutoFocusFinished();
}
