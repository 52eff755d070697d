package unnamed;

/**
 * Parcelled by name; a null type is written as UNKNOWN.
 */
enum SecurityType2 {
    /** 未知 */
    UNKNOWN,
    /** WPA */
    WPA,
    /** WPA2 */
    WPA2,
    /** WPA 或 WPA2 */
    WPA_WPA2 }
