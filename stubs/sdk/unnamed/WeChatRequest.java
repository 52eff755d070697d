// Stand-in for the WeChat SDK request class (SendMessageToWX.Req) that the app calls; not the real SDK.
package unnamed;

import com.tencent.mm.sdk.openapi.WXMediaMessage;

/** A "send message to WeChat" request: the message, the target scene (0 chat, 1 timeline) and a transaction id. */
public class WeChatRequest {

    public String transaction;

    public WXMediaMessage message;

    public int scene;
}
