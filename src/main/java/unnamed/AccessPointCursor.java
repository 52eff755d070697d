package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Cursor over the "accesspoint" table (columns of AccessPointContract). */
public class AccessPointCursor extends CursorWrapper {

    public AccessPointCursor(Cursor cursor) {
        super(cursor);
    }
}
