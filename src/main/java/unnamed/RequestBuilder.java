package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Request header of the operator (ewalk) terminal server: which client sends the
 * request and from which device.
 */
public class RequestBuilder {

    public String clientId = "";
    public String clientVersion = "";
    public String osVersion = "";
    public String model = "";

    /** the header for a request about the given hotspot login */
    public static UploadParameters create(Context context, WifiInfo2 info) {
        UploadParameters params = new UploadParameters();
        params.clientId = context.getPackageName();
        params.clientVersion = PrefsUtil.getAppVersion();
        params.osVersion = PrefsUtil.getOsVersion();
        params.model = Build.MODEL;
        return params;
    }
}
