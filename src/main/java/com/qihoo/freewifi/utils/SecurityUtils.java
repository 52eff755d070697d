package com.qihoo.freewifi.utils;

/**
 * Security helper that Application creates once at start-up (inside a
 * try/catch, so a failure never stops the app). It keeps no state and needs
 * no set-up in this build: the app's encryption lives in CryptoUtils.
 */
public class SecurityUtils {

    public SecurityUtils() {
    }
}
