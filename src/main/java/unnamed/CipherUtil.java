package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the DNS rule data (assets/dns-encrypt.data): DES/CBC, key and IV from DnsChecker.
 */
public class CipherUtil {

    public static byte[] decrypt(byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(DnsChecker.encodeToBytes(DnsChecker.separatorChars), "DES");
        IvParameterSpec iv = new IvParameterSpec(DnsChecker.encodeToBytes(DnsChecker.delimiterChars));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(content);
    }
}
