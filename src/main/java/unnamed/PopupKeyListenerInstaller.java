/*
 * Delayed task that attaches the back-key listener to the popup's menu layout; showAt must already
 * have built menuLayout.
 */
package unnamed;

class PopupKeyListenerInstaller implements Runnable {

    final AvatarPickerPopup popup;

    PopupKeyListenerInstaller(AvatarPickerPopup popup){
        this.popup = popup;
    }
    @Override
    public void run() {
        popup.menuLayout.setOnKeyListener(new PopupKeyListener(this));
    }
}
