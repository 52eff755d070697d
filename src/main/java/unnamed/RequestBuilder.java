package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Request header of the operator (ewalk) terminal server: which client sends the
 * request, from which device and for which hotspot login.
 */
public class RequestBuilder {

    public String clientId = "";
    public String clientVersion = "";
    public String osVersion = "";
    public String model = "";
    public String[] wlanValues = new String[0];

    /** the header for a request about the given hotspot login */
    public static UploadParameters create(Context context, WifiInfo2 info) {
        UploadParameters params = new UploadParameters();
        params.clientId = context.getPackageName();
        params.clientVersion = PrefsUtil.getAppVersion();
        params.osVersion = PrefsUtil.getOsVersion();
        params.model = Build.MODEL;
        if (info != null) {
            params.wlanValues = new String[] {
                    info.getFirstValue(), info.getSecondValue(), info.getThirdValue(),
                    info.getFourthValue(), info.getFifthValue() };
        }
        return params;
    }
}
