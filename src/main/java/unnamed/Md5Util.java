/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters. If
 * anything throws, including on a null input, it returns null.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String string) {
        String str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] b = digest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < b.length; i++) {
                // Bytes are signed, so -1 becomes 255, "ff". Values under 16 get a leading zero,
                // so 10 becomes "0a".
                int t = b[i];
                if (t < 0) {
                    t += 256;
                }
                if (t < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(t));
            }
            str = buffer.toString();
        } catch (Exception e) {
        }
        return str;
    }
}
