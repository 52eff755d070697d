package unnamed;

/**
 * Has no state; its only use is as a parameter type in the WaveRefreshRunnable constructor.
 */
public class UnusedMarker {
    // Marker class only
}
