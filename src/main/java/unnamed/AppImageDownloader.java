package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the stream of an image URI for the image loader: http(s) (following redirects),
 * file:// or a plain path, content:// and assets://.
 */
public class AppImageDownloader {

    public static final int DEFAULT_CONNECT_TIMEOUT = 5000;

    public static final int DEFAULT_READ_TIMEOUT = 20000;

    private static final int MAX_REDIRECT_COUNT = 5;

    private static final String ASSETS_SCHEME = "assets://";

    private final Context context;

    private final int connectTimeout;

    private final int readTimeout;

    public AppImageDownloader(Context context) {
        this(context, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    public AppImageDownloader(Context context, int connectTimeout, int readTimeout) {
        this.context = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * @param extra the options' "extra for downloader" (unused by this downloader)
     */
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        if (imageUri == null) {
            throw new IOException("no image uri");
        }
        String lower = imageUri.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return getStreamFromNetwork(imageUri);
        }
        if (lower.startsWith("file://")) {
            return new BufferedInputStream(new FileInputStream(Uri.parse(imageUri).getPath()));
        }
        if (lower.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            if (context == null) {
                throw new IOException("no context for " + imageUri);
            }
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
            if (in == null) {
                throw new IOException("no content for " + imageUri);
            }
            return in;
        }
        if (lower.startsWith(ASSETS_SCHEME)) {
            if (context == null) {
                throw new IOException("no context for " + imageUri);
            }
            return context.getAssets().open(imageUri.substring(ASSETS_SCHEME.length()));
        }
        if (imageUri.startsWith("/")) {
            return new BufferedInputStream(new FileInputStream(imageUri));
        }
        throw new IOException("unsupported image uri " + imageUri);
    }

    private InputStream getStreamFromNetwork(String imageUri) throws IOException {
        HttpURLConnection conn = createConnection(imageUri);
        int redirectCount = 0;
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            if (location == null) {
                throw new IOException("redirect without location: " + imageUri);
            }
            conn = createConnection(new URL(new URL(imageUri), location).toString());
            redirectCount++;
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + imageUri);
        }
        return new BufferedInputStream(conn.getInputStream(), 32 * 1024);
    }

    private HttpURLConnection createConnection(String url) throws IOException {
        String encoded = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encoded).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }
}
