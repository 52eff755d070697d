// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** App key, redirect URL and scope of a Weibo authorisation (the stand-in reads none of them). */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
