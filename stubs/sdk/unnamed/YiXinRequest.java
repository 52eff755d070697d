// Stand-in for the Yixin SDK request class (SendMessageToYX.Req) that the app calls; not the real SDK.
package unnamed;

import im.yixin.sdk.api.YXMessage;

/** A "send message to Yixin" request: the message, the target scene and a transaction id. */
public class YiXinRequest {

    public String transaction;

    public YXMessage message;

    public int scene;
}
