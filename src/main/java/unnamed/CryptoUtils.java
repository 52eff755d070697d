package unnamed;

/**
 * The app's payload cipher. Every variant is DES/CBC/PKCS5 with Base64 text
 * (DesCrypto), keyed by the first 8 hex chars of md5(key name): the key name
 * is the API method ("Wifi.info"), the card account, "hb", ... The one-argument
 * forms use the app's default key name.
 */
public class CryptoUtils {

    public static final String DEFAULT_KEY = "360freewifi";

    private static String deriveKey(String name) {
        if (name == null) {
            name = "";
        }
        return Md5Util.md5(name).substring(0, 8);
    }

    public static String encrypt(String plain) {
        return encrypt(plain, DEFAULT_KEY);
    }

    public static String decrypt(String cipherText) {
        return decrypt(cipherText, DEFAULT_KEY);
    }

    public static String encrypt(String plain, String keyName) {
        return DesCrypto.encrypt(plain, deriveKey(keyName));
    }

    public static String decrypt(String cipherText, String keyName) {
        return DesCrypto.decrypt(cipherText, deriveKey(keyName));
    }
}
