/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding. It returns null for null or empty input,
 * or when the cipher throws, for instance on a key that is not 8 bytes.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    public static byte[] desEncrypt(byte[] strIn, byte[] key) {
        byte[] result = null;
        if (strIn != null) {
            try {
                if (strIn.length > 0) {
                    // the key also serves as the IV
                    IvParameterSpec dps = new IvParameterSpec(key);
                    SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
                    Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    c.init(Cipher.ENCRYPT_MODE, keySpec, dps);
                    // Padding rounds the output up to the next multiple of 8: 5 input bytes give
                    // 8, and 8 give 16.
                    result = c.doFinal(strIn);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
