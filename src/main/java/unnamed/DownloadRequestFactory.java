package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/** Builds the HTTP request of a {@link DownloadTask3}. */
public interface DownloadRequestFactory {

    /** The request for the task, or null when the task needs none (already complete). */
    HttpGet createRequest(Context context, DownloadTask3 task);

    HttpGet buildRequest(Context context, DownloadTask3 task, String url);

    /** URL of the last request built. */
    String getUrl();
}
