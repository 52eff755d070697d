package unnamed;

import java.io.UnsupportedEncodingException;

public class Base642 {

    private Base642() {
    }

    /**
     * Base64-decode the given data and return a newly allocated byte[] with the
     * result.
     *
     * @param str   the data to decode
     * @param flags controls certain features of the decoded output.
     */
    public static byte[] decode(String str, int flags) {
        // Converts with the platform default charset before decoding.
        return decode(str.getBytes(), flags);
    }

    /**
     * Base64-decode the given data and return a newly allocated byte[] with the
     * result.
     *
     * @param input the data to decode
     * @param flags controls certain features of the decoded output.
     */
    public static byte[] decode(byte[] input, int flags) {
        return decodeBytes(input, 0, input.length, flags);
    }

    /**
     * Base64-decode the given data and return a newly allocated byte[] with the
     * result.
     *
     * @param input  the data to decode
     * @param offset the position within the input array at which to start
     * @param len    the number of bytes of input to decode
     * @param flags  controls certain features of the decoded output.
     */
    public static byte[] decodeBytes(byte[] input, int offset, int len,
                                     int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

        // Throws IllegalArgumentException on malformed input. For example, 8 input bytes reserve 8
        // * 3 / 4 = 6 output bytes, but with two padding characters only 4 are filled, so the copy
        // below trims to 4.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.length == decoder.bytes.length) {
            return decoder.bytes;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.length];
        System.arraycopy(decoder.bytes, 0, temp, 0, decoder.length);
        return temp;
    }

    /**
     * Base64-encode the given data and return a newly allocated String with the
     * result.
     *
     * @param input the data to encode
     * @param flags controls certain features of the encoded output.
     */
    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    /**
     * Base64-encode the given data and return a newly allocated byte[] with the
     * result.
     *
     * @param input the data to encode
     * @param flags controls certain features of the encoded output.
     */
    public static byte[] encode(byte[] input, int flags) {
        return encodeBytes(input, 0, input.length, flags);
    }

    /**
     * Base64-encode the given data and return a newly allocated byte[] with the
     * result.
     *
     * @param input  the data to encode
     * @param offset the position within the input array at which to start
     * @param len    the number of bytes of input to encode
     * @param flags  controls certain features of the encoded output.
     */
    public static byte[] encodeBytes(byte[] input, int offset, int len,
                                     int flags) {
        // Null output array: it is allocated below once the exact size is known.
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.padding) {
            // With padding, a leftover of 1 or 2 bytes takes a full 4 characters: 5 bytes give 1 *
            // 4 + 4 = 8.
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            // Without padding, 1 leftover byte takes 2 characters and 2 take 3: 5 bytes give 4 + 3
            // = 7.
            switch (len % 3) {
                case 0:
                    break;
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
                default:
                    break;
            }
        }

        // Account for the newlines, if any (one per 57 input bytes).
        if (encoder.newline && len > 0) {
            // One line break per started 57-byte chunk, two bytes each when crlf is set: 58 bytes
            // with crlf add 2 * 2 = 4.
            output_len += (((len - 1) / 57) + 1)
                    * (encoder.crlf ? 2 : 1);
        }

        encoder.bytes = new byte[output_len];
        encoder.process(input, offset, len, true);

        // Checked only when assertions are enabled; the sizing above must match what the encoder
        // writes exactly.
        assert encoder.length == output_len;

        return encoder.bytes;
    }
}
