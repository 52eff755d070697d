package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** File name helpers of the download list. */
public class SizeFormatter {

    /** the last path segment of a path or url (without query) */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String clean = stripQuery(path);
        int slash = clean.lastIndexOf('/');
        return slash >= 0 ? clean.substring(slash + 1) : clean;
    }

    /** the extension of the file a path or url points to, without the dot; "" when none */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** the files (not folders) directly in the folder */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<File>();
        if (dir == null || !dir.isDirectory()) {
            return result;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    private static String stripQuery(String path) {
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return path.substring(0, end);
    }
}
