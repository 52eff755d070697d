package com.evtatix.sdk;

import static org.junit.Assert.assertEquals;

import com.evtatix.tools.Utils;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wifiin portal-login SDK, through its public API as a third-party caller uses it. */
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
    public void callerConnectsAndDisconnectsACmccAp() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CMCC);
        try {
            portal.account = "13800000001";
            portal.password = "cmccpass1";
            WifiinSDK sdk = new WifiinSDK();
            sdk.init(RuntimeEnvironment.getApplication(), callback);
            Utils.savePreference(RuntimeEnvironment.getApplication(), "AuthEvent", "{\"fields\":{\"authStatus\":1}}"); // the cloud switch: connect

            // a password not encrypted with the SDK's cipher is no password; an AP that isn't an operator's is not supported
            sdk.connect("13800000001", "cmccpass1", "北京", Constant.CMCC, "北京", "", "北京", "", "", 39.9, 116.4);
            sdk.connect("13800000001", Utils.encrypt("cmccpass1", false), "北京", "HomeWifi", "北京", "", "北京", "", "", 39.9, 116.4);
            sdk.connect("13800000001", Utils.encrypt("wrong", false), "北京", Constant.CMCC, "北京", "", "北京", "", "", 39.9, 116.4);
            sdk.connect("13800000001", Utils.encrypt("cmccpass1", false), "北京", Constant.CMCC, "北京", "", "北京", "", "", 39.9, 116.4);
            assertEquals(true, portal.online);
            assertEquals(Constant.CMCC, sdk.getCurentSSID());
            sdk.disConnect();
            assertEquals(false, portal.online);
            assertEquals("[2028, 2001, 2022, connected, disconnected]", events.toString());
        } finally {
            portal.uninstall();
        }
    }
}
