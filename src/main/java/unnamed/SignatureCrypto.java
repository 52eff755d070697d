package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA check of the account-plugin signature files (qihoo360account.sig).
 * PUBLIC_KEY is the Base64 X.509 public key of the 360 account service; the key is
 * not part of the sources, so it is empty and every check fails (the key spec is invalid).
 */
public class SignatureCrypto {

    public static final String PUBLIC_KEY = "";

    private static final String SIGN_ALGORITHM = "SHA1withRSA";

    public static byte[] encode(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    public static boolean verify(String publicKey, byte[] data, byte[] signature)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, SignatureException {
        if (publicKey == null || publicKey.length() == 0) {
            throw new InvalidKeySpecException("no public key");
        }
        if (data == null || signature == null) {
            return false;
        }
        byte[] keyBytes;
        try {
            keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new InvalidKeySpecException(e);
        }
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Signature verifier = Signature.getInstance(SIGN_ALGORITHM);
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(signature);
    }
}
