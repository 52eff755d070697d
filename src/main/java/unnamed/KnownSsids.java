package unnamed;

/** Lower-case SSIDs of the operator hotspots that have a portal session (see WifiSession.isInKnownList). */
public class KnownSsids {
    public static final String[] ssids = {
            "cmcc", "cmcc-edu", "cmcc-web", "chinanet", "chinanet-edu", "chinaunicom"
    };
}
