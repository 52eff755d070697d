/*
 * Runnable posted by handleErrno for errno 2013, 2006 or 2008 after the account state refresh; it
 * looks up the invalid-account string resource when run and shows it as a long toast.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

final class InvalidAccountToast implements Runnable {

    @Override
    public void run() {
        Context context = Application.getInstance().getBaseContext();
        Resources res = context.getResources();
        String title = res.getString(R.string.account_error_invalid_qt);
        Toast.makeText(Application.getInstance(), title, Toast.LENGTH_LONG).show();
    }

}
