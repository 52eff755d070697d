/*
 * Callback pair marking when a toggled process starts and stops.
 */
package unnamed;

public interface ToggleStateListener {

    void onStart();

    void onStop();
}
