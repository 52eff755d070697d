package unnamed;

import android.content.Context;

/** Sets up the light-app SDK environment once the light-app view is shown. */
public class SdkEnvironment {

    public static void init(Context context) {
        SdkRuntime.getInstance().init(context);
    }
}
