package unnamed;

import java.io.File;
import java.io.IOException;

/** Checksums of downloaded files. */
public class Encoder {

    /** MD5 of the file's content as 32 lower-case hex digits (Md5Util4); IOException when it can't be read. */
    public static String md5OfFile(File file) throws IOException {
        String md5 = Md5Util4.md5OfFile(file);
        if (md5 == null) {
            throw new IOException("can't read " + file);
        }
        return md5;
    }
}
