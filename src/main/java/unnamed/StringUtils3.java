/*
 * Static string helpers for blank checks, null mapping and URL decoding.
 */
package unnamed;

import java.net.URLDecoder;

public class StringUtils3 {
    public static boolean isEmpty(String input) {
        // Null, the empty string, the literal text "null" and a single space count as empty; two
        // spaces or other whitespace count as non-empty.
        return input == null || "".equals(input) || "null".equals(input) || " ".equals(input) || input.length() <= 0;
    }

    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static String emptyToNull(String value) {
        // Maps null and "null" in any letter case to null and returns every other value unchanged.
        if (value != null && !value.equalsIgnoreCase("null")) {
            if (value.length() == 0) {
                value = "";
            }
        } else {
            value = null;
        }
        return value;
    }

    public static String decodeUrl(String informerCode) {
        return URLDecoder.decode(informerCode);
    }
}
