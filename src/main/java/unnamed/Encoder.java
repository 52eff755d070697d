package unnamed;

import java.io.File;

/** Checksums of downloaded files. */
public class Encoder {

    /** MD5 of the file's content as lower-case hex, or null if it cannot be read. */
    public static String md5OfFile(File file) {
        return Md5Util4.md5OfFile(file);
    }
}
