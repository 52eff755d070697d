/*
 * Toggles the dialog's security-type popup on each finger-down. If the popup is hidden, it is
 * sized to the anchor view's width and to its content height, given a background, anchored and
 * shown. If it is showing, it is dismissed.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointTouchListener implements View.OnTouchListener {

    final AddAccessPointDialog dialog;
    public AddAccessPointTouchListener(AddAccessPointDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!AddAccessPointDialog.getPopupWindow(dialog).isShowing()) {
                // The width is read from the anchor at touch time, so the popup matches the
                // anchor's current laid-out width.
                AddAccessPointDialog.getPopupWindow(dialog).setWidth(AddAccessPointDialog.getAnchorView(dialog).getWidth());
                AddAccessPointDialog.getPopupWindow(dialog).setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

                AddAccessPointDialog.getPopupWindow(dialog).setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                AddAccessPointDialog.getPopupWindow(dialog).setAnchorView(AddAccessPointDialog.getAnchorView(dialog));

                AddAccessPointDialog.getPopupWindow(dialog).show();
            }
            else {
                AddAccessPointDialog.getPopupWindow(dialog).dismiss();
            }
        }

        // Returning false leaves the touch unconsumed, so the view still gets its normal handling
        // of the event.
        return false;
    }
}
