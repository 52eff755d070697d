package unnamed;

/** Encodes data handed to partner web pages (the app's payload cipher, default key). */
public class Crypto {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return CryptoUtils.encrypt(text);
    }
}
