package unnamed;

/** Type of the "data" value of an account server response. */
public enum ResponseType {
    RESPONSE_JSONOBJECT,
    RESPONSE_BOOL,
    RESPONSE_STRING,
    RESPONSE_INT
}
