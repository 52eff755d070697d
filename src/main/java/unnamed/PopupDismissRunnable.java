/*
 * Delayed task that closes the avatar popup after its exit animation, ignoring any exception
 * dismiss throws.
 */
package unnamed;

class PopupDismissRunnable implements Runnable{

    final AvatarPickerPopup popup;

    PopupDismissRunnable(AvatarPickerPopup popup){
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            popup.dismiss();
        }catch (Exception e){

        }
    }
}
