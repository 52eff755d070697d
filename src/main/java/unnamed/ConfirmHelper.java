package unnamed;

import com.evtatix.net.HttpNetClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Portal login / logout of a China Mobile card with link mode 0 or 1 (CMCC
 * web portal, "G3WLAN" access). login() finds the portal the network redirects
 * to, fills its login form with the card account and password, sends it (only
 * to the operator's 10086.cn) and
 * lets ConnectCheckRunnable confirm 5 s later; logout() opens the portal's
 * logout link, ends the timing and returns the card (Card.discon).
 * Results go back as postResult(3, …) / postResult(4, …).
 */
public class ConfirmHelper {

    private static final String TAG = "ChinaMobileConnectStrategy";
    private static final String PROBE_URL = "http://www.baidu.com";
    private static final Pattern FORM = Pattern.compile("<form[^>]*>(.*?)</form>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ACTION = Pattern.compile("action\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern REFRESH = Pattern.compile(
            "(?:url\\s*=\\s*|location(?:\\.href)?\\s*=\\s*[\"'])([^\"'>\\s;]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern LOGOUT = Pattern.compile("href\\s*=\\s*[\"']([^\"']*logout[^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    final ChinaMobileConnectStrategy strategy;
    private String cookie;
    private String logoutUrl;

    public ConfirmHelper(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    public void login() {
        final CardInfo card = strategy.connectInfo;
        if (card == null) {
            strategy.postResult(3, -1, "", false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doLogin(card);
                } catch (Exception e) {
                    CallerLog.error(TAG, "cmcc portal login failed: " + e);
                    strategy.postResult(3, 3006, e.getMessage(), false);
                }
            }
        }, "CmccLogin").start();
    }

    private void doLogin(CardInfo card) throws Exception {
        if (new HttpNetClient().isNetworkAvailable()) {
            CallerLog.debug(TAG, "already online");
            ChinaMobileConnectStrategy.callSetAccessMode(strategy, NetworkState.G3WLAN);
            strategy.restoreTiming();
            strategy.postResult(3, 3015, "", true);
            return;
        }
        String portalUrl = findPortal();
        if (portalUrl == null) {
            strategy.postResult(3, 3006, "portal not found", false);
            return;
        }
        String page = request(portalUrl, null);
        Matcher form = FORM.matcher(page == null ? "" : page);
        if (!form.find()) {
            strategy.postResult(3, 3006, "login form not found", false);
            return;
        }
        Matcher action = ACTION.matcher(form.group(0));
        String target = action.find() ? resolve(portalUrl, action.group(1)) : portalUrl;
        if (!WebViewLoader.isHostOf(new URL(target).getHost(), "10086.cn")) {
            strategy.postResult(3, 3006, "login form not on the operator's portal", false);
            return;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Matcher input = INPUT.matcher(form.group(1));
        while (input.find()) {
            Map<String, String> attrs = new LinkedHashMap<String, String>();
            Matcher a = ATTR.matcher(input.group(1));
            while (a.find()) {
                attrs.put(a.group(1).toLowerCase(), a.group(2));
            }
            String name = attrs.get("name");
            if (name == null) {
                continue;
            }
            String type = attrs.containsKey("type") ? attrs.get("type").toLowerCase() : "text";
            String lower = name.toLowerCase();
            if ("password".equals(type) || lower.contains("pwd") || lower.contains("pass")) {
                fields.put(name, card.getPasswd());
            } else if (lower.contains("user") || lower.contains("account") || lower.equals("name")) {
                fields.put(name, card.getCardNo());
            } else if (!"submit".equals(type) && !"button".equals(type) && !"image".equals(type)) {
                fields.put(name, attrs.containsKey("value") ? attrs.get("value") : "");
            }
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        String reply = request(target, body.toString());
        if (reply != null) {
            Matcher m = LOGOUT.matcher(reply);
            if (m.find()) {
                logoutUrl = resolve(target, m.group(1));
            }
        }
        strategy.scheduleCheck();
    }

    /** The portal page the network sends the browser to, or null. */
    private String findPortal() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(PROBE_URL).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400) {
                String location = conn.getHeaderField("Location");
                return location == null ? null : resolve(PROBE_URL, location);
            }
            String page = read(conn.getInputStream());
            Matcher m = REFRESH.matcher(page);
            return m.find() ? resolve(PROBE_URL, m.group(1)) : null;
        } finally {
            conn.disconnect();
        }
    }

    /** GET (body null) or form POST, keeping the session cookie. */
    private String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String c : cookies) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(c.split(";", 2)[0]);
                }
                cookie = sb.toString();
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        String text = new String(StreamUtils.readAll(in), "UTF-8");
        in.close();
        return text;
    }

    private static String resolve(String base, String link) {
        try {
            return new URL(new URL(base), link.replace("&amp;", "&")).toString();
        } catch (Exception e) {
            return link;
        }
    }

    public void logout() {
        final CardInfo card = strategy.connectInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (logoutUrl != null) {
                    try {
                        request(logoutUrl, null);
                    } catch (Exception e) {
                        CallerLog.error(TAG, "cmcc portal logout failed: " + e);
                    }
                }
                strategy.stopTiming(true);
                ChinaMobileConnectStrategy.callSetAccessMode(strategy, NetworkState.INIT);
                if (card == null) {
                    strategy.postResult(4, 3016, "", true);
                    return;
                }
                ApiHelper2.disconnect(card, new Callback2() {
                    @Override
                    public void onSuccess(Object... values) {
                        strategy.postResult(4, 3016, "", true);
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        strategy.postResult(4, 3017, errmsg, false);
                    }
                });
            }
        }, "CmccLogout").start();
    }
}
