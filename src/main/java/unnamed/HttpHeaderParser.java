package unnamed;

import android.text.TextUtils;

import java.util.Map;

/** Reads the charset of a {@link NetworkResponse}. */
public class HttpHeaderParser {

    /** Charset used when the Content-Type header names none. */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /** Cache data of a response: the app's request queue keeps no response cache, so none is read. */
    public static class CacheEntry {
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CHARSET);
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        String contentType = getHeader(headers, "Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    String charset = pair[1].trim();
                    if (charset.length() > 1 && charset.startsWith("\"") && charset.endsWith("\"")) {
                        charset = charset.substring(1, charset.length() - 1);
                    }
                    if (!TextUtils.isEmpty(charset)) {
                        return charset;
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static CacheEntry parseCacheHeaders(NetworkResponse response) {
        return new CacheEntry();
    }

    private static String getHeader(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        String value = headers.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
