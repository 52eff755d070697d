package unnamed;

/** Events of the light-app web page for its host (app detail message, download url). */
public interface WebCallback {

    void onMessage(String message);

    void onDownloadUrl(String url);
}
