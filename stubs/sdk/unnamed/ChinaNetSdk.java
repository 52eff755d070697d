// Stand-in for the ChinaNet (China Telecom) Wi-Fi authentication SDK's API type; not the real SDK.
package unnamed;

import android.content.Context;

/**
 * The China Telecom (ChinaNet) Wi-Fi authentication SDK as WepConnectStrategy
 * drives it: init with a listener, start, connect with device id, phone,
 * SSID and location, disconnect, release. Results come back on the SdkListener.
 */
public abstract class ChinaNetSdk {

    public abstract void setDebugMode(boolean debug);

    public abstract void init(Context context, SdkListener listener);

    public abstract void start();

    public abstract void connect(String deviceId, String phone, String ssid, Double longitude, Double latitude);

    public abstract void disconnect();

    public abstract void release();
}
