// Stand-in for the WeChat SDK class that the app calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request of the app. Error codes: 0 ok, -2 user cancelled,
 * -3 sent failed, -4 auth denied, -5 unsupported. The app reads errorCode; errCode is
 * the SDK's own name for the same code.
 */
public class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;
    public static final int ERR_AUTH_DENIED = -4;
    public static final int ERR_UNSUPPORT = -5;

    public int errCode;
    public int errorCode;
    public String errStr;
    public String transaction;
}
