package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Names the disk-cache file of an image: the MD5 of its URI (hex). */
public class CacheFileNameGenerator {

    public String generate(String imageUri) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5 = digest.digest((imageUri != null ? imageUri : "").getBytes("UTF-8"));
            return new BigInteger(1, md5).toString(36);
        } catch (Exception e) {
            return String.valueOf(imageUri != null ? imageUri.hashCode() : 0);
        }
    }
}
