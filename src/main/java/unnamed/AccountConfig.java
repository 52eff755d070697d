/*
 * Holds process-wide static settings: the app id, secret and channel passed to init, plus the
 * shared AccountStore. Calling init also replaces any store set earlier with a new
 * LocalAccountStore, so a custom store must be set with setEnvironment after init.
 */
package unnamed;

public class AccountConfig {
    private static String appChannel;
    private static String appId;
    private static String appSecret;
    public static AccountStore environment;
    private static boolean logEnabled = true;
    private static boolean reportEnabled = true;
    private static boolean cacheEnabled = true;
    private static boolean testMode = false;
    private static boolean debugMode = false;

    public static final void setEnvironment(AccountStore environment) {
        AccountConfig.environment = environment;
    }

    public static final void init(String appId, String appSecret, String appChannel) {
        AccountConfig.appId = appId;
        AccountConfig.appSecret = appSecret;
        AccountConfig.appChannel = appChannel;
        setEnvironment(new LocalAccountStore());
    }

    /**
     * Returns null until init has run.
     */
    public static final String getAppId() {
        return appId;
    }

    public static final String getAppSecret() {
        return appSecret;
    }

    public static final String getAppChannel() {
        return appChannel;
    }
}
