/*
 * Runnable that passes one removed package name to AppDownloadManager.notifyPackageChanged when
 * the handler runs it.
 */
package unnamed;

class PackageNameRunnable
    implements Runnable
{

    final String packageName;
    final MainThreadEventBridge bridge;

    PackageNameRunnable(MainThreadEventBridge mainthreadeventbridge, String s)
    {
        bridge = mainthreadeventbridge;
        packageName = s;
    }

    @Override
    public void run()
    {
        bridge.manager.notifyPackageChanged(packageName);
    }
}
