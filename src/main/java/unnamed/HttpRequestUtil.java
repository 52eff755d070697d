package unnamed;

import android.content.Context;
import android.os.Build;

import org.apache.http.client.methods.HttpGet;

/** Builds the GET requests of the downloaders. */
public class HttpRequestUtil {

    /**
     * @param withUserAgent add the app's User-Agent header
     * @param acceptGzip    ask for a gzip-encoded answer (not for file downloads)
     */
    public static HttpGet createGet(Context context, String url, boolean withUserAgent, boolean acceptGzip) {
        HttpGet get = new HttpGet(url);
        if (withUserAgent) {
            String version = PackageVersion.getCachedVersionName(context);
            get.addHeader("User-Agent", "360freewifi/" + version + " (Android " + Build.VERSION.RELEASE
                    + "; " + Build.MODEL + ")");
        }
        get.addHeader("Accept", "*/*");
        if (acceptGzip) {
            get.addHeader("Accept-Encoding", "gzip");
        }
        return get;
    }
}
