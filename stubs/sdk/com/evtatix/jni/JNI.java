// Stand-in for the wifiin SDK native library (libwifiin, com.evtatix.jni.JNI); not the real library.
package com.evtatix.jni;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Native crypto and app verification of the wifiin SDK. The cipher that the SDK's callers use in
 * pairs (Utils.encrypt / Utils.decrypt: card passwords, its server channel) is a cipher of this
 * stand-in's own, not the real library's: AES with a fixed key, Base64 text; decrypt undoes encrypt,
 * whichever the flag. The check with the SDK's own server is not rebuilt: verified() answers false
 * and getKeyHash / getVerifyCode throw UnsatisfiedLinkError, as a missing native library does.
 */
public class JNI {

    private static final String MISSING = "wifiin native library is not available";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecretKeySpec KEY = new SecretKeySpec("wifiin-stand-in!".getBytes(UTF8), "AES");
    private static JNI instance;

    private JNI() {
    }

    public static synchronized JNI getInstance() {
        if (instance == null) {
            instance = new JNI();
        }
        return instance;
    }

    /** Whether the app is verified for the SDK: never, without the native library. */
    public boolean verified(Context context) {
        return false;
    }

    public String getKeyHash(Context context) {
        throw new UnsatisfiedLinkError(MISSING);
    }

    public String getEncrypt(String value, boolean symmetric) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, value.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public String getDecrypt(String value, boolean symmetric) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP)), UTF8);
    }

    public String getVerifyCode(String deviceId, String time) {
        throw new UnsatisfiedLinkError(MISSING);
    }

    private static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
