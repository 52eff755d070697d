/*
 * Loads an RSA public key in X.509 form and encrypts with RSA/ECB/PKCS1Padding. The constructor
 * accepts either a complete 162-byte encoding or the 140 bytes that follow the 22-byte rsaHeader,
 * which it then prepends; any other length throws. encrypt creates a new Cipher on each call.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaPublicKeyEncryptor {
    // X.509 SubjectPublicKeyInfo prefix for a 1024-bit RSA key
    private static final byte[] rsaHeader = new byte[]{(byte) 48, (byte) -127, (byte) -97, (byte) 48, (byte) 13, (byte) 6, (byte) 9, (byte) 42, (byte) -122, (byte) 72, (byte) -122, (byte) -9, (byte) 13, (byte) 1, (byte) 1, (byte) 1, (byte) 5, (byte) 0, (byte) 3, (byte) -127, (byte) -115, (byte) 0};
    private RSAPublicKey publicKey;

    public RsaPublicKeyEncryptor(byte[] rsaPkBuf) throws Exception {
        // a bare 140-byte key gets the header prepended
        if (rsaPkBuf.length == 140) {
            // 22 header bytes plus 140 key bytes give 162, the length the other branch accepts.
            // copyLen runs on from the header into the key part.
            byte[] tmpBuf = new byte[rsaHeader.length + rsaPkBuf.length];
            int copyLen = 0;
            for (int i = 0; i < rsaHeader.length; i++) {
                tmpBuf[i] = rsaHeader[i];
                copyLen++;
            }
            int idx = 0;
            while (copyLen < tmpBuf.length) {
                tmpBuf[copyLen] = rsaPkBuf[idx];
                copyLen++;
                idx++;
            }
            rsaPkBuf = tmpBuf;
        } else if (rsaPkBuf.length != 162) {
            throw new Exception("Invalid Buffer Length: " + rsaPkBuf.length + " of Public Key");
        }
        // A malformed encoding, or a key that is not RSA, throws out of the constructor.
        this.publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsaPkBuf));
    }

    public byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS#1 padding and the 1024-bit key the header
        // describes, one call takes at most 117 input bytes; longer input throws
        // IllegalBlockSizeException.
        cipher.init(1, this.publicKey);
        return cipher.doFinal(data);
    }
}
