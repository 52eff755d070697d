/*
 * Parses the "WIFI:" text that QR codes carry into a WifiConfig. parseWifi asks firstValue for
 * each field prefix, and firstValue takes the first result from splitValues. splitValues scans for
 * each prefix, reads up to the next delimiter that no backslash precedes, and removes escapes with
 * unescape.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class QrWifiParser {

    private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d*");
    private static final Pattern ALPHANUM_PATTERN = Pattern.compile("[a-zA-Z0-9]*");
    private static final Pattern AMPERSAND_PATTERN = Pattern.compile("&");
    private static final Pattern EQUALS_PATTERN = Pattern.compile("=");

    /**
     * Drops each backslash and keeps the next character literally, so "a\;b\\c" becomes "a;b\c". A
     * lone trailing backslash is dropped.
     */
    protected static String unescape(String escaped) {
        int first = escaped.indexOf('\\');
        if (first < 0) {
            return escaped;
        }
        int max = escaped.length();
        // At least one backslash is removed, so max - 1 is enough room.
        StringBuilder unescaped = new StringBuilder(max - 1);
        unescaped.append(escaped.toCharArray(), 0, first);
        boolean nextIsEscaped = false;
        for (int i = first; i < max; i++) {
            char c = escaped.charAt(i);
            if (nextIsEscaped || c != '\\') {
                unescaped.append(c);
                nextIsEscaped = false;
            } else {
                nextIsEscaped = true;
            }
        }
        return unescaped.toString();
    }

    /**
     * Collects every value that follows prefix anywhere in rawText. A value with no closing
     * delimiter is not collected. Empty values are skipped, and the result is null rather than an
     * empty array.
     */
    static String[] splitValues(String prefix, String rawText, char valueFieldDelimiter, boolean stripPrefix) {
        List<String> values = null;
        int max = rawText.length();
        int index = 0;
        while (index < max) {
            int start = rawText.indexOf(prefix, index);
            if (start < 0) {
                break;
            }
            start += prefix.length();
            index = start;
            boolean isTerm = false;
            while (!isTerm) {
                int end = rawText.indexOf(valueFieldDelimiter, index);
                if (end < 0) {
                    // No closing delimiter: the scan ends and this field's text is discarded.
                    index = rawText.length();
                    isTerm = true;
                } else if (rawText.charAt(end - 1) == '\\') {
                    // escaped delimiter belongs to the value, keep searching
                    index = end + 1;
                } else {
                    if (values == null) {
                        values = new ArrayList(3);
                    }
                    String value = unescape(rawText.substring(start, end));
                    if (stripPrefix) {
                        value = value.trim();
                    }
                    if (!value.isEmpty()) {
                        values.add(value);
                    }
                    index = end + 1;
                    isTerm = true;
                }
            }
        }
        if (values == null || values.isEmpty()) {
            return null;
        }
        return (String[]) values.toArray(new String[values.size()]);
    }

    static String firstValue(String prefix, String rawText, char delimiter, boolean trim) {
        String[] values = splitValues(prefix, rawText, delimiter, trim);
        return values == null ? null : values[0];
    }

    public static WifiConfig parseWifi(String rawText) {
        // Example: "WIFI:S:Home;T:WPA;P:pa\;ss;;" gives SSID "Home", type "WPA", password "pa;ss",
        // and hidden false.
        if (rawText.startsWith("WIFI:")) {
            String ssid = firstValue("S:", rawText, ';', false);
            if (ssid != null && !ssid.isEmpty()) {
                String password = firstValue("P:", rawText, ';', false);
                String type = firstValue("T:", rawText, ';', false);
                // A missing T: field counts as an open network.
                if (type == null) {
                    type = "nopass";
                }
                // Boolean.parseBoolean returns false for a missing H: field and true only for
                // "true" in any letter case.
                return new WifiConfig(type, ssid, password, Boolean.parseBoolean(firstValue("H:", rawText, ';', false)));
            }
        }
        return null;
    }
}
