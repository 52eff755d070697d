/*
 * Joins the names of the loaded apps into one semicolon-separated string. It URL-encodes the
 * string as UTF-8 and stores it under the "alive_to" preference for the activity.
 */
package unnamed;

import com.qihoo.alliance.AppInfo;
import com.qihoo.freewifi.activity.MainActivity;

import java.net.URLEncoder;
import java.util.List;

public class AppListUploadCallback implements AppListCallback {

    final MainActivity activity;

    public AppListUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppListLoaded(AppListResult result) {
        // When the result is null, the string stays empty and nothing is stored.
        String appNames = "";
        if (result != null) {
            List appInfos = result.apps;
            for (int i = 0; i < appInfos.size(); i++) {
                // A separator goes before every name except the first, so apps A and B give "A;B".
                if (i != 0) {
                    appNames += ";";
                }
                appNames += ((AppInfo) appInfos.get(i)).appName;
            }

            // If encoding throws, the trace is printed and the unencoded string is stored instead.
            try {
                appNames = URLEncoder.encode(appNames, "UTF-8");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            PreferenceUtils.putString(this.activity, "alive_to", appNames);
        }
    }
}
