/*
 * Runnable that ApiHelper2.handleErrno posts to the main looper to show the server's errmsg as a
 * long toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class ErrorToast implements Runnable {

    final String title;

    ErrorToast(String title) {
        this.title = title;
    }

    @Override
    public void run() {
        Toast.makeText(Application.getInstance(), title, Toast.LENGTH_LONG).show();
    }

}
