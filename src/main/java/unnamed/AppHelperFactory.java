package unnamed;

import android.content.Context;

/** Creates the app-wide request queue ({@link AppHelper}). */
public class AppHelperFactory {

    public static AppHelper create(Context context) {
        return new AppHelper(context, AppHelper.DEFAULT_THREAD_POOL_SIZE);
    }
}
