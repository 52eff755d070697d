package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Column values of one message-centre message (table "message"), to insert a
 * new message or to update the rows a MessageIdQuery selects.
 * url and icon are the columns added by SeventhMigration.
 */
public class ContentValuesBuilder {

    private final ContentValues values = new ContentValues();

    public ContentValuesBuilder putMuid(String muid) {
        values.put(MessageIdQuery.COLUMN_MESSAGE_ID, muid);
        return this;
    }

    public ContentValuesBuilder putType(String type) {
        values.put(MessageIdQuery.COLUMN_TYPE, type);
        return this;
    }

    public ContentValuesBuilder putTitle(String title) {
        values.put(MessageIdQuery.COLUMN_TITLE, title);
        return this;
    }

    public ContentValuesBuilder putContent(String content) {
        values.put(MessageIdQuery.COLUMN_CONTENT, content);
        return this;
    }

    /** Extra data of the message (read back by MessageCursor.getExtra). */
    public ContentValuesBuilder putExtra(String extra) {
        values.put(MessageIdQuery.COLUMN_DETAIL_HTML, extra);
        return this;
    }

    /** Creation time (seconds, as text). */
    public ContentValuesBuilder putTime(String time) {
        values.put(MessageIdQuery.COLUMN_CREATE_TIME, time);
        return this;
    }

    public ContentValuesBuilder putUserId(String qid) {
        values.put(MessageIdQuery.COLUMN_USER_ID, qid);
        return this;
    }

    public ContentValuesBuilder putUrl(String url) {
        values.put("url", url);
        return this;
    }

    public ContentValuesBuilder putIcon(String icon) {
        values.put("icon", icon);
        return this;
    }

    public ContentValuesBuilder setRead(boolean read) {
        values.put(MessageIdQuery.COLUMN_READ, read ? 1 : 0);
        return this;
    }

    public Uri insert(ContentResolver resolver) {
        return resolver.insert(MessageIdQuery.CONTENT_URI, values);
    }

    public int update(ContentResolver resolver, MessageIdQuery where) {
        return resolver.update(MessageIdQuery.CONTENT_URI, values,
                where == null ? null : where.getSelection(), where == null ? null : where.getSelectionArgs());
    }
}
