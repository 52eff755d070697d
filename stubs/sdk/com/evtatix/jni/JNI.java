// Stand-in for the wifiin SDK native library (libwifiin, com.evtatix.jni.JNI); not the real library.
package com.evtatix.jni;

import android.content.Context;

/**
 * Native crypto and app verification of the wifiin SDK. The native library is not
 * part of this build: verified() answers false (not verified) and the crypto calls
 * throw UnsatisfiedLinkError, as a missing native library does (callers catch it).
 */
public class JNI {

    private static final String MISSING = "wifiin native library is not available";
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
        throw new UnsatisfiedLinkError(MISSING);
    }

    public String getDecrypt(String value, boolean symmetric) {
        throw new UnsatisfiedLinkError(MISSING);
    }

    public String getVerifyCode(String deviceId, String time) {
        throw new UnsatisfiedLinkError(MISSING);
    }
}
