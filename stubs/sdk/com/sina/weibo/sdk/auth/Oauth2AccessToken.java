// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** A Weibo OAuth2 token read from the bundle of an authorisation answer. */
public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime = 0;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (bundle != null) {
            accessToken.token = valueOf(bundle.getString("access_token"));
            String expiresIn = bundle.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                try {
                    long seconds = Long.parseLong(expiresIn);
                    accessToken.expiresTime = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L;
                } catch (NumberFormatException e) {
                    accessToken.expiresTime = 0;
                }
            }
        }
        return accessToken;
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    /** True for a token that is set and not expired (no expiry time = not expired). */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }
}
