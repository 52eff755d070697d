package unnamed;

/**
 * The access point a Wi-Fi login portal page describes (see AccessPointParser):
 * what WifiLoginHelper sends to the login service.
 */
public class AccessPoint {

    private String ssid;
    private String bssid;
    private String mac;
    private int signal;
    private String cipherType;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /** MAC address of the access point. */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** Signal strength as given by the portal. */
    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    /** Security of the access point, e.g. "OPEN", "WEP", "WPA". */
    public String getCipherType() {
        return cipherType;
    }

    public void setCipherType(String cipherType) {
        this.cipherType = cipherType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "AccessPoint{ssid=" + ssid + ", mac=" + mac + ", signal=" + signal + ", cipher=" + cipherType + "}";
    }
}
