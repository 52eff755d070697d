/*
 * Callback that receives the new checked state after a toggle changes.
 */
package unnamed;

public interface CheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
