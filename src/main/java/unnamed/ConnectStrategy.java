package unnamed;

/**
 * An operator connect flow (China Mobile, ChinaNet, TreeBear …) that takes part
 * in WifiConnectManager's steps. Each needX() answers true when the manager
 * may go on by itself, false when the strategy has started the step and will
 * report back. The defaults are those of a flow without that step.
 */
public interface ConnectStrategy {

    /** Before associating: false = the strategy first takes a card from the server. */
    default boolean needConfirm() {
        return true;
    }

    /** After associating: true = the plain Wi-Fi connect is still to be done. */
    default boolean needConnect() {
        return true;
    }

    /** After the network is up: false = the strategy runs the portal login. */
    default boolean needLogin() {
        return true;
    }

    /** On disconnect: false = the strategy first logs out of the operator. */
    default boolean needOffline() {
        return true;
    }

    default boolean isSupported() {
        return false;
    }

    default boolean isAvailable() {
        return false;
    }

    default boolean isVpn() {
        return false;
    }

    default boolean authenticate() {
        return false;
    }

    default String getAuthUrl() {
        return null;
    }

    /** Formatted time of the operator session, or null. */
    default String getConnectTime() {
        return null;
    }

    /** The system dropped the Wi-Fi connection. */
    default void onSysDisconnect() {
    }

    /** The operator's time limit is reached. */
    default void shouldTimeStop() {
    }

    default void reset() {
    }

    default void destroy() {
    }
}
