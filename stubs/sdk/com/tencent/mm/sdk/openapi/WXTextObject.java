// Stand-in for the WeChat SDK class that the app calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

/** Text content of a WeChat message. */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public WXTextObject() {
    }

    public WXTextObject(String text) {
        this.text = text;
    }
}
