package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The shared 360 accounts service (action com.qihoo360.accounts.action.START_SERVICE,
 * meta-data com.qihoo360.accounts.service.VERSION): other 360 apps bind it to read and
 * share the logged-in 360 accounts; AccountServiceManager does the work.
 */
public class AccountService extends Service {

    private AccountServiceManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new AccountServiceManager(this);
        manager.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return manager.getBinder(intent);
    }

    @Override
    public void onDestroy() {
        manager.stop();
        super.onDestroy();
    }
}
