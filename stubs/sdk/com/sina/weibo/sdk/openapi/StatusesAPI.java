// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo statuses open API. Without the Weibo SDK no request is sent: a call
 * fails at once with "not authorised" unless the token is valid, and then with
 * "Weibo SDK not available".
 */
public class StatusesAPI {

    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /** Posts a status (text, optional latitude/longitude). */
    public void update(String content, String lat, String lon, RequestListener listener) {
        if (listener == null) {
            return;
        }
        if (accessToken == null || !accessToken.isSessionValid()) {
            listener.onWeiboException(new WeiboException("not authorised"));
        } else {
            listener.onWeiboException(new WeiboException("Weibo SDK not available"));
        }
    }
}
