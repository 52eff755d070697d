package unnamed;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Builds the GET urls of the partner (TreeBear) open API. */
public class UrlParams {

    /** adds the parameter when it has a value */
    public static void addParam(ArrayList<NameValuePair> params, String name, String value) {
        if (name != null && value != null) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /** http://host/path?encoded-params */
    public static String buildUrl(String host, String path, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder("http://").append(host);
        if (path != null && path.length() > 0) {
            if (!path.startsWith("/")) {
                sb.append('/');
            }
            sb.append(path);
        }
        if (params != null && !params.isEmpty()) {
            sb.append('?').append(URLEncodedUtils.format(params, "UTF-8"));
        }
        return sb.toString();
    }
}
