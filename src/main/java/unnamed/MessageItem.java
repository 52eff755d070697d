package unnamed;

/** One message of the message centre: a row of the local "message" table or an item of the server list. */
public class MessageItem {
    /** Row id in the local message table. */
    public long id;
    /** Server message id (column messageid). */
    public String msgId;
    /** Unique message id used to tell whether a server message is already stored. */
    public String muid;
    public String title;
    public String name;
    public String summary;
    public String description;
    public String content;
    public String detailHtml;
    public String url;
    public String icon;
    public String extra;
    public String sender;
    public String status;
    /** Message type, "1" = gift message. */
    public String type;
    public String mtype;
    public String m2;
    /** Creation time in seconds, as text. */
    public String time;
    public String createTime;
    public boolean read;
    public boolean selected;
}
