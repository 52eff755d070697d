// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Share API of the Weibo client. */
public interface IWeiboShareAPI {

    /** Whether the Weibo client app is installed. */
    boolean isWeiboAppInstalled();

    /** Sends the request to the Weibo client; false when it could not be sent. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                        String token, WeiboAuthListener listener);
}
