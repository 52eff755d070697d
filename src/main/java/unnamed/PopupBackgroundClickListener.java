/*
 * Dismisses the avatar popup with its exit animation when the dimmed backdrop is tapped.
 */
package unnamed;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener {

    final AvatarPickerPopup popup;

    PopupBackgroundClickListener(AvatarPickerPopup popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissWithAnimation();
    }
}
