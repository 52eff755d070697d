package unnamed;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the access point a login portal page describes. The values are taken
 * from the page's form fields (<input name="ssid" value="...">) and from
 * name=value pairs in its links (…?ssid=…&apmac=…).
 */
public class AccessPointParser {

    private static final Pattern INPUT = Pattern.compile(
            "<input[^>]*?name\\s*=\\s*[\"']?([\\w-]+)[\"']?[^>]*?value\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern INPUT_VALUE_FIRST = Pattern.compile(
            "<input[^>]*?value\\s*=\\s*[\"']([^\"']*)[\"'][^>]*?name\\s*=\\s*[\"']?([\\w-]+)[\"']?",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PARAM = Pattern.compile("[?&;]([\\w-]+)=([^&\"'\\s<>#]*)");

    /** The access point of the page, or null when the page names no SSID. */
    public static AccessPoint parse(String html) {
        if (html == null || html.length() == 0) {
            return null;
        }
        Map<String, String> values = new HashMap<String, String>();
        Matcher m = PARAM.matcher(html);
        while (m.find()) {
            put(values, m.group(1), m.group(2));
        }
        m = INPUT_VALUE_FIRST.matcher(html);
        while (m.find()) {
            put(values, m.group(2), m.group(1));
        }
        m = INPUT.matcher(html);
        while (m.find()) {
            put(values, m.group(1), m.group(2));
        }

        String ssid = first(values, "ssid", "wlanssid", "essid");
        if (ssid == null || ssid.length() == 0) {
            return null;
        }
        AccessPoint ap = new AccessPoint();
        ap.setSsid(ssid);
        ap.setMac(first(values, "apmac", "ap_mac", "wlanapmac", "mac"));
        ap.setCipherType(first(values, "ciphertype", "cipher", "security", "encrypt"));
        ap.setPassword(first(values, "password", "pwd", "passwd"));
        String signal = first(values, "signal", "rssi");
        try {
            ap.setSignal(signal == null ? 0 : Integer.parseInt(signal.trim()));
        } catch (NumberFormatException e) {
            ap.setSignal(0);
        }
        return ap;
    }

    private static void put(Map<String, String> values, String name, String value) {
        String key = name.toLowerCase();
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // keep the raw text
        }
        values.put(key, value);
    }

    private static String first(Map<String, String> values, String... names) {
        for (String name : names) {
            String v = values.get(name);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return null;
    }
}
