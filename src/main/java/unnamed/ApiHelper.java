package unnamed;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls of the high-quality-hotspot service (HotspotConfigManager.apiUrl): the config/notice sync
 * used by ConfigSyncer and the two "dot" reports of the HQ Wi-Fi popup/notification.
 * The method names on that server are not known from the app; the ones below are this rewrite's.
 */
public class ApiHelper {

    static final String TAG = "ApiHelper";

    public static final String METHOD_FETCH_NOTICE = "Notice.get";
    public static final String METHOD_REPORT_HQ_VIEW = "Notice.reportView";
    public static final String METHOD_REPORT_HQ_HIT = "Notice.reportHit";

    static String getServiceUrl() {
        return HotspotConfigManager.testMode ? HotspotConfigManager.testApiUrl : HotspotConfigManager.apiUrl;
    }

    private static List<NameValuePair> commonParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sk", HotspotConfigManager.sessionKey));
        return params;
    }

    /** Fetches the download/notice/control config; the reply's {@code data} goes to the callback. */
    public static void fetchNotice(String checkUpdateKey, final ResponseCallback callback) {
        List<NameValuePair> params = commonParams();
        params.add(new BasicNameValuePair("check_update_key", checkUpdateKey != null ? checkUpdateKey : ""));
        ApiClient.request(getServiceUrl(), METHOD_FETCH_NOTICE, params, null, null, null, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** The HQ Wi-Fi popup was shown. */
    public static void reportHqView() {
        report(METHOD_REPORT_HQ_VIEW);
    }

    /** The HQ Wi-Fi notification was opened. */
    public static void reportHqHit() {
        report(METHOD_REPORT_HQ_HIT);
    }

    private static void report(final String method) {
        ApiClient.request(getServiceUrl(), method, commonParams(), null, null, null, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                CallerLog.debug(TAG, method + " reported");
            }

            @Override
            public void onError(int code, String msg) {
                CallerLog.debug(TAG, method + " failed " + code + " " + msg);
            }
        });
    }
}
