/*
 * Controls for the scan cursor: showing it, hiding it, changing its mode and reading its on-screen
 * rectangle.
 */
package unnamed;

import android.graphics.Rect;

public interface ScanCursor {
	void hide();

	void setCursorMode(CursorMode newMode);

	Rect getCursorRect();

	void show();
}
