/*
 * When the class loads, each WifiState ordinal is mapped to a 1-based case number, from 1 for
 * DISABLED to 8 for CONNECTED; any state not listed keeps 0.
 */
package unnamed;

// Case indexes of the WifiState values, used by switches over the state.
public class WifiStateSwitchMap {

    public static final int[] SWITCH_MAP = new int[WifiState.values().length];

    static {
        // Each assignment has its own try, so a constant missing from WifiState leaves only its
        // own slot at 0 while the rest are still filled.
        try {
            SWITCH_MAP[WifiState.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.IDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.CONNECTING_AUTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.CONNECTING_IPADDR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.LOGINING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.CHECKING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[WifiState.CONNECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }

}
