package unnamed;

/** Something that refreshes itself when the Wi-Fi list was updated. */
public interface Refreshable {

    void refresh();
}
