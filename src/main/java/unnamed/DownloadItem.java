package unnamed;

/** One row of the download list: a running download or a downloaded APK file. */
public class DownloadItem {
    public String taskId;
    public String fileName;
    public String filePath;
    public long totalBytes;
    public int progress;
    public long createTime;
    /** Package name of the APK (or "" if unknown). */
    public String url;
    public String extra;
}
