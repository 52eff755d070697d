package unnamed;

import java.io.UnsupportedEncodingException;

/** Answer of an {@link HttpServer}: status, MIME type and text body. */
public class HttpResponse2 {
    private final HttpServer.HttpStatus status;
    private final String mimeType;
    private final String text;

    public HttpResponse2(HttpServer.HttpStatus status, String mimeType, String text) {
        this.status = status;
        this.mimeType = mimeType == null ? "text/plain" : mimeType;
        this.text = text == null ? "" : text;
    }

    public HttpServer.HttpStatus getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    byte[] getBody() {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
