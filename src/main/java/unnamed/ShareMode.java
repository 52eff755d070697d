package unnamed;

/**
 * Provide Share Type
 */
public enum ShareMode {
    /**
     * The value is stored in WXEntryActivity.shareScene before a webpage share is sent.
     */
    NORMAL,
    SCORE
}
