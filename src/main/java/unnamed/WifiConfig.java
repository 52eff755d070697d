package unnamed;

/** A Wi-Fi network read from a "WIFI:" QR code: security type (WEP/WPA/nopass), SSID, password. */
public class WifiConfig {

    private final String type;
    private final String ssid;
    private final String password;

    public WifiConfig(String type, String ssid, String password, boolean hidden) {
        this.type = type;
        this.ssid = ssid;
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
