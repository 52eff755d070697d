// Stand-in for the WeChat SDK API factory (WXAPIFactory) that the app calls; not the real SDK.
package unnamed;

import android.content.Context;

/** Creates the WeChat API handle ({@link PageStatistics}). */
public class PageStatisticsHelper {

    public static PageStatistics create(Context context, String appId) {
        return new PageStatistics(context, appId);
    }
}
