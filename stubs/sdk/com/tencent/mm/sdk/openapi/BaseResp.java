// Stand-in for the WeChat SDK class that the app calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request of the app: 0 ok, -2 user cancelled, -3 sent failed,
 * -4 auth denied, -5 unsupported.
 */
public class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_SENT_FAILED = -3;

    public int errorCode;
}
