// Stand-in for the Yixin SDK class that the app calls; not the real SDK.
package im.yixin.sdk.api;

/** A message shared to Yixin: title, description, thumbnail and the content. */
public class YXMessage {

    /** Content of a message. */
    public interface YXMessageData {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage() {
    }

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }
}
