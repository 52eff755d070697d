/*
 * Refreshable implementation that forwards each refresh() call to
 * PreferenceManager.refreshPreferences.
 */
package unnamed;

class RefreshCallback implements Refreshable {

    final PreferenceManager reference ;
    RefreshCallback(PreferenceManager manager0){reference = manager0 ;}
    @Override
    public void refresh() {
        reference.refreshPreferences();
    }
    
}
