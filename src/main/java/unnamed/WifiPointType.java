/*
 * Kinds of access point; each new WifiPointItem starts as SAVED_PWD.
 */
package unnamed;

/** AP点的类型 */
public enum WifiPointType {
    SAVED_PWD,
    FRIEND_SHARE,
    TIME_CARD
}
