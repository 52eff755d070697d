/*
 * Handles key code 66 on the password view. A release hides the soft keyboard from the view
 * returned by b, moves that view's cursor to the end of its text and calls c.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;

public class SavePwdKeyListener implements View.OnKeyListener {
    final FindPwdByMobileSavePwdView view;

    public SavePwdKeyListener(FindPwdByMobileSavePwdView view) {
        this.view = view;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode != 66) {
            consumed = false;
        } else if (event.getAction() != KeyEvent.ACTION_UP) {
            consumed = true;
        } else {
            AccountUiUtils.hideSoftInput(FindPwdByMobileSavePwdView.a(this.view), (View) FindPwdByMobileSavePwdView.b(this.view));
            FindPwdByMobileSavePwdView.b(this.view).setSelection(FindPwdByMobileSavePwdView.b(this.view).getText().toString().length());
            FindPwdByMobileSavePwdView.c(this.view);
            consumed = true;
        }
        return consumed;
    }
}
