/*
 * Two string helpers: joining a map into name/value text and reading a whole stream into a string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * 字符串工具类
 */
public class StringUtils2 {

    public static String joinParams(HashMap<String, String> params,
                                    String nameValueDiv, String paramDiv) {
        StringBuilder sb = new StringBuilder();
        Set<String> kSet = params.keySet();
        for (String k : kSet) {
            // Every pair is followed by paramDiv, the last one included: {a=1} with "=" and "&"
            // gives "a=1&". Pair order follows HashMap iteration, and a null value prints as
            // "null".
            sb.append(k + nameValueDiv + params.get(k) + paramDiv);
        }

        return sb.toString();
    }

    public static String readStream(InputStream is, String charset) {

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] bytes = new byte[1024];
            int length = -1;
            while ((length = is.read(bytes)) != -1) {
                bos.write(bytes, 0, length);
            }

            bytes = bos.toByteArray();
            bos.close();

            return new String(bytes, charset);
        } catch (IOException e) {
            // An unsupported charset is also an IOException, so it too yields "". The stream is
            // not closed here.
            e.printStackTrace();
        }

        return "";
    }
}
