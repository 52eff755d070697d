package unnamed;

/**
 * Parcelled by name; a null source is written as UNKNOWN so valueOf on read gets a name.
 */
public enum PasswordSource {
    /** UNKNOWN password is not available */
    UNKNOWN,
    /** SHARED password came from shared network info */
    SHARED,
    /** DATABASE password was loaded from a local record */
    DATABASE,
    ROOT,
    CRACK,
    /** INPUT password was input by user */
    INPUT

}
