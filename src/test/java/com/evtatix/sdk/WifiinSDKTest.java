package com.evtatix.sdk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the wifiin portal-login SDK, through its public API as a third-party caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class WifiinSDKTest {

    private final List<String> events = new ArrayList<String>();

    private final IWifiinWifiCallback callback = new IWifiinWifiCallback() {
        public void onConnectSuccess() { events.add("connected"); }
        public void onConnectError(int errorCode, String msg) { events.add(errorCode + ""); }
        public void onDisconnectSuccess() { events.add("disconnected"); }
        public void onDisconnectError(String msg) { events.add("disconnect error " + msg); }
        public void wifiFound() { }
        public void wifiLose() { }
    };

    @Test
    public void connectAndDisconnectReportThroughCallbacks() {
        WifiinSDK sdk = new WifiinSDK();
        sdk.init(RuntimeEnvironment.getApplication(), callback);

        sdk.connect("user", "enc", "北京", "", "北京", "", "北京", "", "", 39.9, 116.4);
        sdk.connect("user", "enc", "北京", "HomeWifi", "北京", "", "北京", "", "", 39.9, 116.4);
        // a supported hotspot: the password is decrypted by the native library, which this build lacks
        sdk.connect("user", "enc", "北京", Constant.CHINANET, "北京", "", "北京", "", "", 39.9, 116.4);
        assertEquals(Constant.CHINANET, sdk.getCurentSSID());
        sdk.disConnect();

        assertEquals("[2001, 2001, 2028, disconnect error 当前没有已登录的热点]", events.toString());
    }
}
