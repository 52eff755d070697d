/*
 * DES/CBC/PKCS5Padding helpers that turn a string into Base64 ciphertext and back, using the key's
 * bytes both as the key and as the IV. Both pairs swallow every failure and return an empty string
 * instead. encrypt and decrypt build the key with SecretKeySpec and also return "" for null or
 * empty input, while the Quietly pair derive it through DESKeySpec and SecretKeyFactory. Text and
 * key are converted with the platform default charset.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {
    public static String encrypt(String str, String key) {
        String val = "";
        if (str == null || str.equals("")) {
            return val;
        }
        try {
            // DES in CBC mode takes an 8-byte IV, so a key whose bytes are not exactly 8 long
            // makes init throw and the method return an empty string; a key of 8 hex characters,
            // for example, fits.
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
            val = Base642
                    .encodeToString(cipher.doFinal(str.getBytes()),
                            3);
        } catch (Exception e) {
            val = "";
        }
        return val;
    }

    public static String decrypt(String str, String key) {
        String val = "";
        if (str == null || str.equals("")) {
            return val;
        }
        try {
            // The Base64 flags here must match those used in encrypt, 3, so stored ciphertext
            // decodes.
            byte[] decrypt = Base642.decode(str, 3);
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
            byte[] decryptedData = cipher.doFinal(decrypt);
            val = new String(decryptedData);
        } catch (Exception e) {
            val = "";
        }
        return val;
    }

    public static String encryptQuietly(String plainText, String key) {
        String base64 = "";

        try {
            byte[] encryptedData;
            // A null plainText throws inside the try and, like any cipher failure, leaves the
            // empty string.
            encryptedData = cipher(plainText.getBytes(), key,
                    Cipher.ENCRYPT_MODE);
            base64 = Base642.encodeToString(encryptedData,
                    3);
        } catch (Exception e) {
			/*
			 * InvalidAlgorithmParameterException, InvalidKeyException,
			 * NoSuchAlgorithmException, InvalidKeySpecException,
			 * BadPaddingException, IllegalBlockSizeException,
			 * NoSuchPaddingException
			 */
        }

        return base64;
    }

    public static String decryptQuietly(String base64, String key) {
        String plainText = "";

        try {
            byte[] encryptedData = Base642.decode(base64,
                    3);
            encryptedData = cipher(encryptedData, key, Cipher.DECRYPT_MODE);
            // A wrong key or corrupted data can make doFinal fail with a padding error, which is
            // caught below, leaving the result empty.
            if (encryptedData != null) {
                plainText = new String(encryptedData);
            }
        } catch (Exception e) {
        }

        return plainText;
    }

    private static byte[] cipher(byte[] data, String key, int mode)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // DESKeySpec uses the first 8 key bytes and throws if fewer are given, but the IV below
        // still needs exactly 8.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec spec = new IvParameterSpec(key.getBytes());
        cipher.init(mode, secretKey, spec);
        byte[] result = cipher.doFinal(data);
        return result;
    }
}
