// Stand-in for the WeChat SDK class that the app calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

/** A request WeChat sends to the app. */
public class BaseReq {

    public String transaction;
}
