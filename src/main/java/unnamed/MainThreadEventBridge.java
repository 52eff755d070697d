/*
 * Receives package add and remove events and posts them as runnables to the manager's handler, so
 * handlePackageEvent and notifyPackageChanged run on the handler's thread. Null events are
 * dropped.
 */
package unnamed;

class MainThreadEventBridge
    implements PackageChangeListener
{

    final AppDownloadManager manager;

    MainThreadEventBridge(AppDownloadManager appdownloadmanager)
    {
        manager = appdownloadmanager;
    }

    @Override
    public void onPackageAdded(LocalAppInfo localappinfo)
    {
        if (localappinfo != null)
        {
            manager.handler.post(new PackageEventRunnable(this, localappinfo));
        }
    }

    @Override
    public void onPackageRemoved(String s)
    {
        if (s != null)
        {
            manager.handler.post(new PackageNameRunnable(this, s));
        }
    }
}
