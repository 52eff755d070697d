// Stand-in for the Yixin SDK API object (IYXAPI) that the app calls; not the real SDK.
package unnamed;

import android.content.Context;

/**
 * Yixin open-API handle. Without the real SDK nothing can be registered with or
 * sent to Yixin: register() and sendRequest() answer false.
 */
public class YiXinApi {

    private final Context context;
    private final String appId;

    YiXinApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean register() {
        CallerLog.debug("YiXinApi", "Yixin SDK not available, cannot register " + appId);
        return false;
    }

    public boolean sendRequest(YiXinRequest request) {
        CallerLog.debug("YiXinApi", "Yixin SDK not available, request not sent");
        return false;
    }
}
