/*
 * Callback that AccessPointStore calls on every registered listener when its access point data
 * changes.
 */
package unnamed;

public interface AccessPointListener {

    public void onAccessPointsChanged();
}
