/*
 * Key handler for the popup menu in which the back key starts the animated dismiss.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    final PopupKeyListenerInstaller installer;

    PopupKeyListener(PopupKeyListenerInstaller installer){
        this.installer = installer;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            installer.popup.dismissWithAnimation();
        }
        // Returns true for every key, so the menu consumes all key events while it has focus, not
        // only back.
        return true;
    }
}
