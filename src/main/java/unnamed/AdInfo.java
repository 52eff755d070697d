package unnamed;

/**
 * An app offered on the speed-test page (PackageConfig "ads" list): the speed
 * test downloads its apk as the test file and then offers to install it.
 * Fields are read from the config JSON keys img, name, desc, button_name,
 * down_url, text, packname, size (see PackageConfig); apkPath/downloadState follow the download.
 */
public class AdInfo {

    final PackageConfig config;

    /** Icon URL. */
    public String iconUrl;
    /** App name. */
    public String appName;
    /** Short description under the name. */
    public String description;
    /** Label of the install button. */
    public String buttonText;
    /** Apk download URL (also used as the speed-test file). */
    public String downloadUrl;
    /** Title line of the offer. */
    public String title;
    public String packageName;
    /** Apk size in bytes. */
    public long size;

    /** Where the downloaded apk was saved, once it is complete. */
    public String apkPath;
    public DownloadState downloadState = DownloadState.NONE;

    public AdInfo(PackageConfig config) {
        this.config = config;
    }

    /** The page no longer shows this offer: forget the download. */
    public void release() {
        downloadState = DownloadState.NONE;
        apkPath = null;
    }
}
