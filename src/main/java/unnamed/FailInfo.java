package unnamed;

/** One failed connection attempt reported to the server (Wifi.feedback). */
public class FailInfo {
    /** The access point: mac, ssid, latitude, longitude, encType, password. */
    public WifiInfo3 apInfo;
    public String latitude = "0.0";
    public String longitude = "0.0";
    public String password = "";
    /** Failure reason (error code as text). */
    public String reason = "";
    /** Time of the attempt, ms. */
    public long time;
}
