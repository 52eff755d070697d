package unnamed;

import android.content.Context;

/** Process-wide state of the light-app SDK: the application context it runs with. */
public class SdkRuntime {

    private static SdkRuntime instance;

    private Context context;

    public static synchronized SdkRuntime getInstance() {
        if (instance == null) {
            instance = new SdkRuntime();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public synchronized Context getContext() {
        return context;
    }
}
