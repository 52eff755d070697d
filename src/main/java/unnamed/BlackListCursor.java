package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor over the Wi-Fi blacklist table (_id, ssid, time). */
public class BlackListCursor extends CursorWrapper {

    public BlackListCursor(Cursor cursor) {
        super(cursor);
    }

    public String getSsid() {
        int index = getColumnIndex("ssid");
        return index < 0 ? null : getString(index);
    }
}
