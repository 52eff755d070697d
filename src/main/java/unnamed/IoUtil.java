package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/** Stream helpers. */
public class IoUtil {

    /** Copies the stream, read as UTF-8 text, into the writer; returns the number of chars copied. */
    public static long copy(InputStream in, Writer out) throws IOException {
        Reader reader = new InputStreamReader(in, "UTF-8");
        char[] buf = new char[4096];
        long count = 0;
        int n;
        while ((n = reader.read(buf)) != -1) {
            out.write(buf, 0, n);
            count += n;
        }
        out.flush();
        return count;
    }
}
