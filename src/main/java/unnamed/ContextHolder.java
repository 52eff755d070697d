package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

/** The application context for code that has no context of its own. */
public class ContextHolder {

    public static Context getContext() {
        Application app = Application.getInstance();
        return app == null ? null : app.getApplicationContext();
    }
}
