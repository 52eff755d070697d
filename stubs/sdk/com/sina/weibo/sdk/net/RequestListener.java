// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Result of a Weibo open-API request. */
public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
