/*
 * Runnable posted by handleErrno for errno 9000 to 9999; it opens a message dialog with errmsg,
 * closed through DismissListener.
 */
package unnamed;

import com.qihoo.freewifi.Application;

final class ShowDialogTask implements Runnable {

    final String title;

    ShowDialogTask(String title) {
        this.title = title;
    }

    @Override
    public void run() {
        DialogHelper.showMessageDialog(Application.getInstance(), title, new DismissListener(this));
    }

}
