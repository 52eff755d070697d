/*
 * Joins name-value pairs into a URL query string in list order, encoding each name and value with
 * URLEncoder.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

public class UrlParamsEncoder {
    public static String buildQuery(List<? extends NameValuePair> params, String encoding) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            NameValuePair pair = (NameValuePair) iterator.next();

            String name = encode(pair.getName(), encoding);
            String value = pair.getValue();
            String encodedValue;
            // A null value becomes an empty value, so ("a", "1 2") and ("b", null) give a=1+2&b=.
            if (value != null) {
                encodedValue = encode(value, encoding);
            } else {
                encodedValue = "";
            }

            if (builder.length() > 0)
                builder.append("&");

            builder.append(name);
            builder.append("=");
            builder.append(encodedValue);
        }

        return builder.toString();
    }

    private static String encode(String text, String encoding) {
        try {
            // A null encoding falls back to ISO-8859-1; an unsupported encoding name is rethrown
            // as IllegalArgumentException.
            return URLEncoder.encode(text, encoding == null ? "ISO-8859-1" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
