/*
 * Called with the sex dialog's current value after a radio choice.
 */
package unnamed;

public interface SexSelectedCallback {
    void onSexSelected(int sex);
}
