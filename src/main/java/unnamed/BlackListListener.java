/*
 * Callback that BlackListManager calls on every registered listener when the black list changes.
 */
package unnamed;

public interface BlackListListener {

    public void onBlackListChanged();
}
