// Stand-in for the operator captive portals (CMCC web portal, ChinaNet WISPr, ChinaUnicom login.do) and the witown (TreeBear) router API, for tests; not the real servers.
package hotspot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A captive hotspot in front of this machine: while {@link #online} is false the probes the app uses
 * ({@code www.baidu.com}, {@code www.apple.com}, {@code s1..s10.checkhost.example}) are sent to the operator's portal, and so is
 * the app API ({@code api.hotspot.example}, e.g. the Wifi.info check) while the device is on the hotspot's Wi-Fi ({@link #joined},
 * which the test rig sets), not on mobile data; the card API ({@code client.hotspot.example}) and the portals pass, as in the
 * operator's walled garden; a login
 * with {@link #account}/{@link #password} (any account when null) opens it. Portals:
 * CMCC ({@code wlan.10086.cn/portal}: HTML form USER/PWD, reply with a logout link),
 * ChinaNet ({@code wlan.ct10000.com/portal}: WISPr XML in an HTML comment, Login/Logoff replies 50/150),
 * ChinaUnicom ({@code <this machine's IP>/index.do, login.do (JSON reply), logout.do}), witown ({@code open.witown.com/router}:
 * {@code user.token.get} then {@code user.request.allow}). Requests it answered are in {@link #seen}.
 * {@code PortalSimulator p = PortalSimulator.install(HotspotServer.start(), PortalSimulator.CMCC)};
 * {@code p.uninstall()} in a finally block.
 */
public class PortalSimulator implements HotspotServer.Handler {
    public static final String CMCC = "wlan.10086.cn", CHINANET = "wlan.ct10000.com", WITOWN = "open.witown.com";
    /** The ChinaUnicom portal sits at a fixed IP: here the address of this machine. */
    public static final String UNICOM = HotspotServer.hostsIp();

    private final HotspotServer server;
    private final String portal;
    public volatile boolean online;
    public volatile String account, password;
    /** witown: when set, user.token.get is refused with code 9 and this sub-error (e.g. TOKEN_HAS_USED). */
    public volatile String refuse;
    public final List<HotspotServer.Req> seen = new CopyOnWriteArrayList<>();
    /** The device is on the hotspot's Wi-Fi (set by the test rig when it associates, cleared when it leaves or on uninstall). */
    public static volatile boolean joined;

    private PortalSimulator(HotspotServer server, String portal) {
        this.server = server;
        this.portal = portal;
    }

    public static PortalSimulator install(HotspotServer server, String portal) {
        PortalSimulator p = new PortalSimulator(server, portal);
        for (String h : hosts(portal)) server.hosts.put(h, p);
        return p;
    }

    /** The address of this machine (the server's IP), for code that names a fixed portal IP. */
    public static String thisMachine() { return HotspotServer.hostsIp(); }

    public void uninstall() {
        joined = false;
        for (String h : hosts(portal)) server.hosts.remove(h, this);
    }

    private static String[] hosts(String portal) {
        String[] h = new String[15];
        for (int i = 1; i <= 10; i++) h[i - 1] = "s" + i + ".checkhost.example";
        h[10] = "www.baidu.com";
        h[11] = portal;
        h[12] = HotspotServer.hostsIp();
        h[13] = "www.apple.com";
        h[14] = "api.hotspot.example";
        return h;
    }

    private boolean accepts(String user, String pwd) {
        return (account == null || (user != null && user.startsWith(account))) && (password == null || password.equals(pwd));
    }

    @Override
    public HotspotServer.Resp handle(HotspotServer.Req req) {
        boolean probe = req.host.equals("www.baidu.com") || req.host.equals("www.apple.com") || req.host.endsWith(".checkhost.example")
                || (joined && req.host.equals("api.hotspot.example"));
        if (probe) {
            if (online) return null;
            seen.add(req);
            if (CHINANET.equals(portal))
                return html("<html><head><meta http-equiv=\"refresh\" content=\"0;URL=http://" + CHINANET + "/portal/index.do\"></head></html>");
            return HotspotServer.Resp.of(302, "text/html", "").header("Location", "http://" + portal + (UNICOM.equals(portal) ? "" : "/portal") + "/index.do");
        }
        if (req.host.equals(HotspotServer.hostsIp())) {
            String base = "http://" + req.host + ":80";
            if ("/index.do".equals(req.path)) {
                seen.add(req);
                return html("<html><body><form action=\"" + base + "/login.do\" method=\"post\"><select name=\"userOpenAddress\">"
                        + "<option value=\"bj\">北京</option><option value=\"gd\">广东</option></select></form></body></html>");
            }
            if ("/login.do".equals(req.path)) {
                seen.add(req);
                online = accepts(req.p("username"), req.p("password"));
                return html("{\"result\":{\"basName\":\"bas1\",\"sessionId\":\"s1\",\"userinfoId\":\"u1\",\"useronlineId\":\"on1\","
                        + "\"keepAliveTime\":\"60\",\"userName\":\"" + req.p("username") + "\",\"isLogin\":\"" + online + "\",\"message\":\""
                        + (online ? "ok" : "密码错误") + "\",\"setUserOnline\":\"1\",\"userOpenAdress\":\"" + req.p("userOpenAddress")
                        + "\",\"timelong\":\"0\",\"openAdress\":\"\",\"sap\":\"null\",\"wlanuserip\":\"10.0.0.2\"}}");
            }
            if (!"/logout.do".equals(req.path)) return null;
            seen.add(req);
            online = false;
            return html("<html><body>logout ok</body></html>");
        }
        seen.add(req);
        if (WITOWN.equals(portal)) {
            if (!"/router".equals(req.path)) return html("<html><body>witown portal</body></html>");
            String m = req.p("method");
            if ("user.token.get".equals(m) && refuse != null) return json("{\"success\":false,\"code\":9,\"subErrorCode\":\"" + refuse + "\"}");
            if ("user.token.get".equals(m)) return json("{\"success\":true,\"token\":\"tb-token-1\"}");
            if ("user.request.allow".equals(m) && "tb-token-1".equals(req.p("token"))) {
                online = true;
                return json("{\"success\":true,\"callbackUrl\":\"http://" + WITOWN + "/welcome\"}");
            }
            return json("{\"success\":false,\"code\":9,\"subErrorCode\":\"TOKEN_INVALID\"}");
        }
        if (CMCC.equals(portal)) {
            if ("/portal/index.do".equals(req.path))
                return html("<html><body><form method=\"post\" action=\"/portal/login.do\"><input type=\"text\" name=\"USER\">"
                        + "<input type=\"password\" name=\"PWD\"><input type=\"hidden\" name=\"wlanacname\" value=\"ac1\">"
                        + "<input type=\"submit\" value=\"login\"></form></body></html>");
            if ("/portal/login.do".equals(req.path)) {
                online = accepts(req.p("USER"), req.p("PWD"));
                return html(online ? "<html><body>ok <a href=\"/portal/logout.do\">logout</a></body></html>" : "<html><body>auth failed</body></html>");
            }
            if ("/portal/logout.do".equals(req.path)) { online = false; return html("<html><body>bye</body></html>"); }
            return null;
        }
        if ("/portal/index.do".equals(req.path))
            return html("<html><head><title>wlan</title></head><body><!--<WISPAccessGatewayParam><Redirect><AccessProcedure>1.0</AccessProcedure>"
                    + "<AccessLocation>cdma</AccessLocation><LocationName>ChinaNet</LocationName><LoginURL>http://" + CHINANET
                    + "/portal/login.do</LoginURL><MessageType>100</MessageType><ResponseCode>0</ResponseCode></Redirect></WISPAccessGatewayParam>--></body></html>");
        if ("/portal/login.do".equals(req.path)) {
            online = accepts(req.p("UserName"), req.p("Password"));
            return html("<html><body><!--<AuthenticationReply><MessageType>120</MessageType><ResponseCode>" + (online ? "50" : "100")
                    + "</ResponseCode><ReplyMessage>" + (online ? "ok" : "auth reject 46") + "</ReplyMessage><LogoffURL>http://" + CHINANET
                    + "/portal/logoff.do</LogoffURL></AuthenticationReply>--></body></html>");
        }
        if ("/portal/logoff.do".equals(req.path)) {
            online = false;
            return html("<html><body><!--<LogoffReply><MessageType>130</MessageType><ResponseCode>150</ResponseCode></LogoffReply>--></body></html>");
        }
        return null;
    }

    private static HotspotServer.Resp html(String s) { return HotspotServer.Resp.of(200, "text/html; charset=utf-8", s); }

    private static HotspotServer.Resp json(String s) { return HotspotServer.Resp.of(200, "application/json; charset=utf-8", s); }
}
