package unnamed;

/**
 * An app offered on the speed-test page (PackageConfig "ads" list): the speed
 * test downloads its apk as the test file and then offers to install it.
 * Fields are named after the config JSON keys (img, name, desc, button_name,
 * down_url, text, packname, size); localPath/downloadState follow the download.
 */
public class AdInfo {

    final PackageConfig config;

    /** Icon URL. */
    public String img;
    /** App name. */
    public String name;
    /** Short description under the name. */
    public String desc;
    /** Label of the install button. */
    public String buttonName;
    /** Apk download URL (also used as the speed-test file). */
    public String downUrl;
    /** Title line of the offer. */
    public String text;
    public String packName;
    /** Apk size in bytes. */
    public long size;

    /** Where the downloaded apk was saved, once it is complete. */
    public String localPath;
    public DownloadState downloadState = DownloadState.NONE;

    public AdInfo(PackageConfig config) {
        this.config = config;
    }

    /** The page no longer shows this offer: forget the download. */
    public void release() {
        downloadState = DownloadState.NONE;
        localPath = null;
    }
}
