package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Common state of an account-server job (e.g. SMS registration): context, client key, main-thread handler. */
public class BaseManager {

    protected final Context context;
    protected final AddAccountController config;
    protected final Handler handler;
    protected String password;

    public BaseManager(Context context, AddAccountController config) {
        this.context = context;
        this.config = config;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
