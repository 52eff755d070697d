package unnamed;

import android.app.Dialog;

import com.qihoo.freewifi.activity.MainActivity;

/**
 * Holds the menu dialog of the main activity; release() (on exit) closes it and
 * drops the manager, so the activity is not kept alive.
 */
public class MenuDialogManager {
    private static MenuDialogManager instance;

    private MainActivity activity;
    private Dialog dialog;

    private MenuDialogManager(MainActivity activity) {
        this.activity = activity;
    }

    public static synchronized MenuDialogManager getInstance(MainActivity activity) {
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.release();
            }
            instance = new MenuDialogManager(activity);
        }
        return instance;
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
        synchronized (MenuDialogManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
