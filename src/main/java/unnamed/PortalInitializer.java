package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.alliance.AppInfo;

/** Reads the 360-alliance caller info that an app put into the intent that started the Wi-Fi service. */
public class PortalInitializer {

    /** The first {@link AppInfo} extra of the intent, or null. */
    public static AppInfo parseAppInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        intent.setExtrasClassLoader(AppInfo.class.getClassLoader());
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof AppInfo) {
                return (AppInfo) value;
            }
        }
        return null;
    }
}
