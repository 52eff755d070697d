package unnamed;

import com.qihoo.freewifi.Application;

/**
 * Set-up of the com.qihoo.wifistore.service process: installs {@link CrashHandler}, which saves
 * the crash log and starts WifiService again after a crash.
 */
public class ServiceProcessInitializer {

    public static void init(Application application) {
        CrashHandler.getInstance().init(application);
    }
}
