package unnamed;

import android.text.TextUtils;

/** Local file names for downloaded URLs. */
public class FileNameUtil {

    /** The last path segment of the URL (without query), or the URL's MD5 when it has none. */
    public static String toFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.indexOf("://") >= 0 && path.lastIndexOf('/') <= path.indexOf("://") + 2) {
            name = "";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = Md5Util4.md5OfString(url);
        }
        return name;
    }
}
