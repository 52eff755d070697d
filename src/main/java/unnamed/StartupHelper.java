package unnamed;

import com.qihoo.freewifi.Application;

/** Start-up work of the main screen (MainInitTask): reads the list of installed apps. */
public class StartupHelper {

    public static void init() {
        Application app = Application.getInstance();
        if (app != null) {
            LocalAppUtils.init(app);
        }
    }
}
