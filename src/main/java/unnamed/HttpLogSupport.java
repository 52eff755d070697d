package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.ByteArrayOutputStream;

/**
 * Request logging support of the app's HTTP client (see {@link LoggingInterceptor},
 * {@link ThreadHttpGuard}): a per-thread "no HTTP here" flag and a curl-style request dump.
 */
public class HttpLogSupport {
    /** When set to TRUE on a thread, {@link ThreadHttpGuard} refuses HTTP requests from it. */
    public static final ThreadLocal<Boolean> forbidHttp = new ThreadLocal<Boolean>();

    /** Where requests are logged; null = no logging. */
    LogWriter writer;

    /** The request as a curl command line (headers, and a small text body if any). */
    public static String formatRequest(HttpUriRequest request) {
        StringBuilder sb = new StringBuilder("curl ");
        sb.append("-X ").append(request.getMethod()).append(' ');
        for (Header header : request.getAllHeaders()) {
            sb.append("--header \"").append(header.toString().trim()).append("\" ");
        }
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null && entity.isRepeatable() && entity.getContentLength() >= 0
                    && entity.getContentLength() < 1024) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    entity.writeTo(out);
                    sb.append("--data-ascii \"").append(out.toString("UTF-8")).append("\" ");
                } catch (Exception e) {
                    sb.append("[body not logged] ");
                }
            } else if (entity != null) {
                sb.append("[body not logged] ");
            }
        }
        sb.append('"').append(request.getURI()).append('"');
        return sb.toString();
    }
}
