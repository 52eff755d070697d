/*
 * Reports the result of sending Wi-Fi failure feedback. Success responses are logged and forwarded
 * unchanged, even when they report failure. On error, if saveOnError was set, each FailInfo with
 * an access point is written through ApFailWriter to the application's content resolver, and then
 * the error is forwarded.
 */
package unnamed;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.Iterator;

final class WifiFeedbackCallback implements ApiCallback {
    final ApiCallback callback;
    final ArrayList failInfos;
    /**
     * Set by the caller; when false, errors are only forwarded and failInfos is never read.
     */
    final boolean saveOnError;

    WifiFeedbackCallback(ApiCallback apiCallback, boolean z, ArrayList arrayList) {
        this.callback = apiCallback;
        this.saveOnError = z;
        this.failInfos = arrayList;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        CallerLog.debug("AsyncApiHelper", "sendFailInfo WiFiFeedback onSuccess ");
        if (resp == null || !resp.isSuccess()) {
            CallerLog.debug("AsyncApiHelper", "WiFiFeedback is not Success " + resp.errmsg);
        } else {
            CallerLog.debug("AsyncApiHelper", "data = " + resp.data);
        }
        ApiClient.notifyResult(this.callback, resp);
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("AsyncApiHelper", "sendFailInfo WiFiFeedback onError errno = " + errno + " errmsg = " + errmsg);
        if (this.saveOnError) {
            // Entries without apInfo are skipped, and each entry is saved separately, so one
            // failed write does not stop the others.
            Iterator it = this.failInfos.iterator();
            while (it.hasNext()) {
                FailInfo failInfo = (FailInfo) it.next();
                WifiInfo3 wi = failInfo.apInfo;
                if (wi != null) {
                    ApFailWriter uw = new ApFailWriter();
                    uw.setMac(wi.mac);
                    uw.setSsid(wi.ssid);
                    uw.setPassword(wi.password);
                    uw.setTime(failInfo.time);
                    uw.setLatitude(Double.valueOf(failInfo.latitude).doubleValue());
                    uw.setLongitude(Double.valueOf(failInfo.longitude).doubleValue());
                    uw.setReason(failInfo.reason);
                    try {
                        CallerLog.debug("AsyncApiHelper", "sendFailInfo WiFiFeedback  onError writeToDB apInfo.mac = " + wi.mac + " apInfo.password = " + wi.password + " reason = " + failInfo.reason);
                        // A null return from save is logged as a failed write and anything else as
                        // a success. A thrown exception is printed, and the loop moves on to the
                        // next entry.
                        if (uw.save(Application.getInstance().getContentResolver()) != null) {
                            CallerLog.debug("AsyncApiHelper", "onError writeToDB success");
                        } else {
                            CallerLog.debug("AsyncApiHelper", "onError writeToDB failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
