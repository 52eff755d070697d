package com.evtatix.controller;

import static org.junit.Assert.assertEquals;

import com.evtatix.net.PortalLogin;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portal drivers behind WifiinSDK (its controller), against a captive portal on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {

    @Test
    public void chinaNetWisprAndUnicomLoginAndLogout() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CHINANET);
        try {
            portal.account = "18900000001";
            portal.password = "ctpass1";
            WifiConnector c = new WifiConnector();
            c.initialize(RuntimeEnvironment.getApplication());
            // ChinaNet: probe -> meta refresh -> WISPr guide -> Login (account@wlan.<area>.chntel.com) -> Logoff
            assertEquals("{2022=auth reject 46}", c.connectAp("18900000001", "wrong", "北京", "ChinaNet").toString());
            assertEquals("{1005=连接成功}", c.connectAp("18900000001", "ctpass1", "北京", "ChinaNet").toString());
            assertEquals("18900000001@wlan.bj.chntel.com", last(portal, "/portal/login.do").p("UserName"));
            assertEquals("{1006=下线成功}", c.disconnectAp(RuntimeEnvironment.getApplication()).toString());
            assertEquals(false, portal.online);

            // ChinaUnicom, already online: the logout goes to the portal host, here this machine
            PortalLogin.portalHost = PortalSimulator.thisMachine();
            portal.online = true;
            assertEquals("{1005=连接成功}", c.connectAp("18600000001", "cupass1", "北京", "ChinaUnicom").toString());
            assertEquals("{1006=下线成功}", c.disconnectAp(RuntimeEnvironment.getApplication()).toString());
            assertEquals("/logout.do", portal.seen.get(portal.seen.size() - 1).path);
        } finally {
            portal.uninstall();
        }
        // ChinaUnicom behind its portal: index page (area list) -> login.do (JSON) -> logout with the session's parameters
        portal = PortalSimulator.install(server, PortalSimulator.UNICOM);
        try {
            portal.account = "18600000001";
            portal.password = "cupass1";
            WifiConnector c = new WifiConnector();
            c.initialize(RuntimeEnvironment.getApplication());
            assertEquals("{2022=密码错误}", c.connectAp("18600000001", "wrong", "北京", "ChinaUnicom").toString());
            c.connectAp("18600000001", "cupass1", "北京", "ChinaUnicom");
            c.disconnectAp(RuntimeEnvironment.getApplication());
            HotspotServer.Req logout = last(portal, "/logout.do");
            assertEquals("on1", logout.p("useronline_id"));
            assertEquals("bas1", logout.p("basname"));
            // a password with the form's own characters reaches the portal as typed
            portal.password = "cu&pass+1";
            assertEquals("{1005=连接成功}", c.connectAp("18600000001", "cu&pass+1", "北京", "ChinaUnicom").toString());
        } finally {
            portal.uninstall();
        }
    }

    private static HotspotServer.Req last(PortalSimulator p, String path) {
        HotspotServer.Req found = null;
        for (HotspotServer.Req r : p.seen) if (path.equals(r.path)) found = r;
        return found;
    }
}
