package unnamed;

import com.quavivel.proto.resp.WIFI_600Model;

/** Result of a partner ("wft") Wi-Fi login of {@link WifiLoginHelper}: result code and the server's answer (or null). */
public interface LoginListener {
    void onLoginResult(int result, WIFI_600Model response);
}
