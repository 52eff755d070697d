package unnamed;

/**
 * Utility class for Base64 encoding and decoding.
 */
public class Base64 {

    /**
     * Decode the Base64-encoded data in the given string and return the data in a new byte array.
     *
     * @param str    the string to decode
     * @param flags  controls certain features of the decoded output.
     */
    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    /**
     * Decode the Base64-encoded data in input and return the data in a new byte array.
     *
     * @param input  the input array to decode
     * @param flags  controls certain features of the decoded output.
     * @return the input decoded.
     * @throws IllegalArgumentException if the input is malformed.
     */
    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    /**
     * Decode the Base64-encoded data in input and return the data in a new byte array.
     *
     * @param input  the data to decode
     * @param offset the position within the input array at which to start
     * @param len    the number of bytes of input to decode
     * @param flags  controls certain features of the decoded output.
     * @return the input decoded.
     * @throws IllegalArgumentException if the input is malformed.
     */
    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // The buffer holds len*3/4 bytes, the most the decoder can produce; padding or whitespace
        // makes the real output shorter. For example, 8 input characters give a 6-byte buffer.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);
        // Passing true marks this as the last chunk. A false result is reported as malformed
        // input.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }
        byte[] output;
        // If the buffer was filled exactly, it is returned as is with no copy. Otherwise it is
        // trimmed to outputLength.
        if (decoder.outputLength == decoder.output.length) {
            output = decoder.output;
        } else {
            output = new byte[decoder.outputLength];
            System.arraycopy(decoder.output, 0, output, 0, decoder.outputLength);
        }
        return output;
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param input  the data to encode
     * @param flags  controls certain features of the encoded output.
     */
    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param input  the data to encode
     * @param offset the position within the input array at which to
     * start
     * @param len    the number of bytes of input to encode
     * @param flags  controls certain features of the encoded output.
     */
    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.doPadding) {
            // With padding, a leftover 1 or 2 bytes takes a whole 4-character group, so len 10
            // gives 16.
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            // Without padding, 1 leftover byte needs 2 characters and 2 leftover bytes need 3, so
            // len 10 gives 14.
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }

        // Account for the newlines, if any (one per 57 input bytes).
        if (encoder.doLineBreaks && len > 0) {
            // There is one line break per started block of 57 input bytes. For example, len 58
            // gives 2 breaks, which is 4 bytes when CRLF is used.
            output_len += (((len-1) / 57) + 1) *
                    (encoder.useCrlf ? 2 : 1);
        }

        // The encoder was created with a null buffer, so the buffer must be allocated before
        // process runs.
        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        // The size computed above must match exactly what the encoder writes. This is only checked
        // when assertions are enabled.
        assert encoder.outputLength == output_len;
        return encoder.output;
    }

    /**
     * Only static methods are used, so the class is not instantiable.
     */
    private Base64() {
    }
}
