/*
 * Callbacks that LocalAppUtils invokes after it adds or removes a package entry.
 */
package unnamed;

public interface PackageChangeListener {
    public void onPackageAdded(LocalAppInfo appInfo);
    public void onPackageRemoved(String packageName);
}
