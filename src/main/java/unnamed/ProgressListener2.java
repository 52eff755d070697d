/*
 * Receives load progress values; WebViewChromeClient passes the WebView's page progress, normally
 * 0 to 100.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(int progress);
}
