package unnamed;

/** Result of an ApkDownloader download (told on the main thread). */
public interface DownloadCallback {
    void onSuccess();

    void onError(int errorCode);

    void onCancel();
}
