package unnamed;

/**
 * Callback invoked when the drawer is opened or closed.
 *
 */
public interface DrawerListener {
    /**
     * Invoked when the drawer becomes fully open.
     */
    void onOpened();

    /**
     * Invoked when the drawer becomes fully closed.
     */
    void onClosed();
}
