package unnamed;

/** The system HTTP proxy (host null / port 0 when none is set). */
public class ProxyConfig {

    public static String host = readHost();

    public static int port = readPort();

    private static String readHost() {
        String value = System.getProperty("http.proxyHost");
        return value == null || value.length() == 0 ? null : value;
    }

    private static int readPort() {
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
