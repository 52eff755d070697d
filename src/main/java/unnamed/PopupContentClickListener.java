/*
 * Empty click handler whose only effect is making the menu area clickable, so taps inside it stop
 * there.
 */
package unnamed;

import android.view.View;

class PopupContentClickListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    PopupContentClickListener(AvatarPickerPopup popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

    }
}
