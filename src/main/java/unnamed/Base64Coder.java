package unnamed;

/**
 * Base64 coding superclass.
 */
abstract class Base64Coder {
    /**
     * Output buffer.
     */
    public byte[] output;

    /**
     * Number of bytes currently in output.
     */
    public int outputLength;
}
