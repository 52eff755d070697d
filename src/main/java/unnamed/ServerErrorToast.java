/*
 * Runnable posted by handleErrno for errno below 1000; it shows the already formatted server-error
 * message, which includes the code, as a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class ServerErrorToast implements Runnable {

    final String errorMsg;

    ServerErrorToast(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        Toast.makeText(Application.getInstance(), errorMsg, Toast.LENGTH_LONG).show();
    }

}
