package unnamed;

import android.content.Context;

import com.quavivel.proto.req.AP;
import com.quavivel.proto.resp.WIFI_600Model;

/**
 * Partner ("wft") Wi-Fi login service of {@link WifiLoginHelper}. The partner's login server is not
 * part of this app (no address or protocol for message 600 exists in it), so no login can be made:
 * login() answers null, which WifiLoginHelper reports as result -2.
 */
public class LoginService {
    private static LoginService instance;

    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    public WIFI_600Model login(Context context, String userIp, AP ap) {
        CallerLog.debug("LoginService", "partner login not available (user ip " + userIp + ")");
        return null;
    }
}
