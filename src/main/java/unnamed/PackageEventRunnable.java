/*
 * Runnable that passes one package-added LocalAppInfo to AppDownloadManager.handlePackageEvent
 * when the handler runs it.
 */
package unnamed;

class PackageEventRunnable
    implements Runnable
{

    final LocalAppInfo event;
    final MainThreadEventBridge bridge;

    PackageEventRunnable(MainThreadEventBridge mainthreadeventbridge, LocalAppInfo localappinfo)
    {
        bridge = mainthreadeventbridge;
        event = localappinfo;
    }

    @Override
    public void run()
    {
        bridge.manager.handlePackageEvent(event);
    }
}
