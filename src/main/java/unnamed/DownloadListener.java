/*
 * Contract through which AppDownloadManager reports start, progress, finish and error for a
 * TaskInfo, and package changes by name.
 */
package unnamed;

public interface DownloadListener
{

    public abstract void onDownloadError(TaskInfo taskinfo);

    public abstract void onDownloadFinished(TaskInfo taskinfo);

    public abstract void onDownloadProgress(TaskInfo taskinfo);

    public abstract void onDownloadStarted(TaskInfo taskinfo);

    public abstract void onPackageChanged(String s);
}
