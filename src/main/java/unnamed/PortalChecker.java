package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WISPr portal login for ChinaNet hotspots ({@link ChinaNetAgent}): fetches a test page; when the
 * hotspot intercepts it, reads the WISPr gateway XML (in an HTML comment), posts the account to its
 * LoginURL and returns the WISPr ResponseCode (50 = logged in). {@link #logout} calls the LogoffURL
 * (150 = logged off). 0 = already online, -1 = no WISPr portal / request failed.
 */
public class PortalChecker {
    private static final String TAG = "PortalChecker";
    private static final int TIMEOUT = 10000;

    private String logoffUrl;

    public String getName() {
        return "ChinaNet";
    }

    public int check(Account2 account, String testUrl) {
        try {
            String page = get(testUrl);
            if (page == null) {
                return -1;
            }
            if (WifiLoginHelper.isLoginSuccess(page)) {
                return 0;
            }
            String xml = wisprXml(page);
            String loginUrl = tag(xml, "LoginURL");
            if (loginUrl == null) {
                return -1;
            }
            String form = "UserName=" + URLEncoder.encode(account.getAccount(), "UTF-8")
                    + "&Password=" + URLEncoder.encode(account.getPassword(), "UTF-8")
                    + "&OriginatingServer=" + URLEncoder.encode(testUrl, "UTF-8")
                    + "&button=login&FNAME=0";
            String reply = post(decode(loginUrl), form);
            if (reply == null) {
                return -1;
            }
            String replyXml = wisprXml(reply);
            String logoff = tag(replyXml, "LogoffURL");
            if (logoff != null) {
                logoffUrl = decode(logoff);
            }
            return parseCode(tag(replyXml, "ResponseCode"));
        } catch (Exception e) {
            CallerLog.error(TAG, "login failed: " + e);
            return -1;
        }
    }

    /** Logs off; uses the LogoffURL of the last login, or the given location when it is a URL. */
    public int logout(String location) {
        String url = logoffUrl;
        if (url == null && location != null && location.startsWith("http")) {
            url = location;
        }
        if (url == null) {
            return -1;
        }
        try {
            String reply = get(url);
            if (reply == null) {
                return -1;
            }
            logoffUrl = null;
            return parseCode(tag(wisprXml(reply), "ResponseCode"));
        } catch (Exception e) {
            CallerLog.error(TAG, "logout failed: " + e);
            return -1;
        }
    }

    private static int parseCode(String code) {
        if (code == null) {
            return -1;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The WISPr XML: the text of the first HTML comment holding it, else the whole text. */
    private static String wisprXml(String page) {
        Matcher m = Pattern.compile("(?s)<!--(.*?)-->").matcher(page);
        while (m.find()) {
            if (m.group(1).contains("WISPAccessGatewayParam") || m.group(1).contains("LoginURL")
                    || m.group(1).contains("ResponseCode")) {
                return m.group(1);
            }
        }
        return page;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("(?is)<" + name + ">\\s*(.*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        return s.replace("&amp;", "&");
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        try {
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(HttpURLConnection conn) throws Exception {
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return null;
        }
        String text = new String(StreamUtils.readAll(in), "UTF-8");
        in.close();
        return text;
    }
}
