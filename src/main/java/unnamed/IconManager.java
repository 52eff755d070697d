/*
 * Maps hotspot SSIDs to display descriptors (a name plus a drawable) and classifies descriptors as
 * carrier or partner entries. fromSsid matches on the SSID alone, while fromConnection also
 * requires security code 0 for the carrier SSIDs; the two airport names match regardless. Carrier
 * SSIDs compare case-sensitively and airport names case-insensitively, and any unmatched SSID
 * falls back to DEFAULT.
 */
package unnamed;

import com.qihoo.wifistore.R;

public class IconManager {

    public static SecurityType DEFAULT = new SecurityType("", R.drawable.id_default);

    public static SecurityType CHINA_TELECOM = new SecurityType("中国电信", R.drawable.id_chinanet);
    public static SecurityType CHINA_MOBILE = new SecurityType("中国移动", R.drawable.id_cmcc);
    public static SecurityType CHINA_UNICOM = new SecurityType("中国联通", R.drawable.id_chinaunicom);
    public static SecurityType AIRPORT = new SecurityType("机场", R.drawable.id_airport);
    /**
     * GUANGYA, XIAOYUN and SHUREN use the same drawable as DEFAULT, so SecurityType.equals tells
     * them apart only by name.
     */
    public static SecurityType GUANGYA =  new SecurityType("广讯WiFi", R.drawable.id_default);
    public static SecurityType XIAOYUN = new SecurityType("小云WiFi", R.drawable.id_default);
    public static SecurityType SHUREN = new SecurityType("树熊WiFi", R.drawable.id_default);

    /**
     * Needs a non-null ssid; lowercase "cmcc" misses the carrier check and returns DEFAULT.
     */
    public static SecurityType fromSsid(String ssid) {
        if (ssid.equals("CMCC")) {
            return CHINA_MOBILE;
        }

        if (ssid.equals("CMCC-WEB")) {
            return CHINA_MOBILE;
        }

        if (ssid.equals("ChinaNet")) {
            return CHINA_TELECOM;
        }

        if (ssid.equals("ChinaUnicom")) {
            return CHINA_UNICOM;
        }

        if (ssid.equalsIgnoreCase("airport-free-wifi")
            || ssid.equalsIgnoreCase("airport wifi Free")) {
            return AIRPORT;
        }

        return DEFAULT;
    }

    /**
     * An open "ChinaNet" network returns CHINA_TELECOM, while the same SSID with a nonzero
     * security code falls through to DEFAULT.
     */
    public static SecurityType fromConnection(WifiNetwork wi) {
        String ssid = wi.getSsid();

        if ( (ssid.equals("CMCC") || ssid.equals("CMCC-WEB")) && wi.getSecurityCode() == 0) {
            return CHINA_MOBILE;
        }

        if (ssid.equals("ChinaNet") && wi.getSecurityCode() == 0) {
            return CHINA_TELECOM;
        }

        if (ssid.equals("ChinaUnicom") && wi.getSecurityCode() == 0) {
            return CHINA_UNICOM;
        }

        if (ssid.equalsIgnoreCase("airport-free-wifi")
            || ssid.equalsIgnoreCase("airport wifi Free")) {
            return AIRPORT;
        }

        return DEFAULT;
    }

    /**
     * Classifies by the descriptor the network already carries rather than re-matching its SSID; a
     * null network counts as no match.
     */
    public static boolean matchesCarrier(WifiNetwork wi) {
        if (wi == null) {
            return false;
        }

        SecurityType icon = wi.getStateInfo();
        return isMajorCarrier(icon);
    }

    /**
     * Equality is by name and drawable, so a copy of a carrier constant still matches.
     */
    public static boolean isMajorCarrier(SecurityType icon) {
        return CHINA_TELECOM.equals(icon) || CHINA_MOBILE.equals(icon) || CHINA_UNICOM.equals(icon);
    }

    /** 运营商或合作方热点：显示专属名称和图标，标"专属免费" */
    public static boolean isSpecial(SecurityType icon) {
        return isMajorCarrier(icon) || SHUREN.equals(icon);
    }

    /** 上次登录未完成(取卡或登录超时、取卡过快)，稍后重试 */
    public static boolean isStatePending(ConnectState state) {
        return state == ConnectState.TakeCardTimeOut || state == ConnectState.TakecardToofast
                || state == ConnectState.LoginTimeout;
    }

}
