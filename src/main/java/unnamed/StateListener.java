/*
 * Start and stop callbacks that WifiMessageManager calls on each of its registered listeners.
 */
package unnamed;

public abstract interface StateListener {
    public abstract void onStart();
    
    public abstract void onStop();
}
