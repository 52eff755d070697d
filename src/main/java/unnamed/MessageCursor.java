package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor over the local "message" table with typed getters. */
public class MessageCursor extends CursorWrapper {

    public MessageCursor(Cursor cursor) {
        super(cursor);
    }

    private String text(String column) {
        int index = getColumnIndex(column);
        if (index < 0 || isNull(index)) {
            return null;
        }
        return getString(index);
    }

    public long getId() {
        int index = getColumnIndex(MessageIdQuery.COLUMN_ID);
        return index < 0 ? -1L : getLong(index);
    }

    public String getMsgId() {
        return text(MessageIdQuery.COLUMN_MESSAGE_ID);
    }

    public String getTime() {
        return text(MessageIdQuery.COLUMN_CREATE_TIME);
    }

    public String getStatus() {
        return text(MessageIdQuery.COLUMN_READ);
    }

    public String getType() {
        return text(MessageIdQuery.COLUMN_TYPE);
    }

    public String getSender() {
        return text(MessageIdQuery.COLUMN_USER_ID);
    }

    public String getName() {
        return text(MessageIdQuery.COLUMN_TITLE);
    }

    public String getContent() {
        return text(MessageIdQuery.COLUMN_CONTENT);
    }

    public String getExtra() {
        return text(MessageIdQuery.COLUMN_DETAIL_HTML);
    }
}
