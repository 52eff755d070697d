// Stand-in for the Yixin SDK API factory (YXAPIFactory) that the app calls; not the real SDK.
package unnamed;

import android.content.Context;

/** Creates the Yixin API handle ({@link YiXinApi}). */
public class YiXinApiFactory {

    public static YiXinApi create(Context context, String appId) {
        return new YiXinApi(context, appId);
    }
}
