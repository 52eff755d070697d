// Stand-in for the Yixin SDK class that the app calls; not the real SDK.
package im.yixin.sdk.api;

/** Text content of a Yixin message. */
public class YXTextMessageData implements YXMessage.YXMessageData {

    public String text;
}
