package unnamed;

/**
 * The Base64 decoding state machine used by Base64 and Base642 (the same as
 * android.util.Base64's decoder). Flags: 8 = URL-safe alphabet.
 * The result is in output/outputLength (also readable as bytes/length).
 */
public class Base64Decoder {

    private static final int URL_SAFE = 8;

    private static final int[] DECODE = new int[256];
    private static final int[] DECODE_WEBSAFE = new int[256];

    /** Non-data values in the tables. */
    private static final int SKIP = -1;
    private static final int EQUALS = -2;

    static {
        String std = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        String web = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        for (int i = 0; i < 256; i++) {
            DECODE[i] = SKIP;
            DECODE_WEBSAFE[i] = SKIP;
        }
        for (int i = 0; i < 64; i++) {
            DECODE[std.charAt(i)] = i;
            DECODE_WEBSAFE[web.charAt(i)] = i;
        }
        DECODE['='] = EQUALS;
        DECODE_WEBSAFE['='] = EQUALS;
    }

    public byte[] output;
    public int outputLength;
    public byte[] bytes;
    public int length;

    private int state;
    private int value;
    private final int[] alphabet;

    public Base64Decoder(int flags, byte[] output) {
        this.output = output;
        this.bytes = output;
        this.alphabet = ((flags & URL_SAFE) == 0) ? DECODE : DECODE_WEBSAFE;
        this.state = 0;
        this.value = 0;
    }

    /**
     * Decodes len bytes of input at offset. Returns false if bad input was
     * found (the state is then 6 and the result is unusable).
     */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        if (output == null) {
            output = bytes;
        }
        if (this.state == 6) {
            return false;
        }
        int p = offset;
        len += offset;
        int state = this.state;
        int value = this.value;
        int op = 0;
        final byte[] out = this.output;
        final int[] alpha = this.alphabet;

        while (p < len) {
            int d = alpha[input[p++] & 0xff];
            switch (state) {
                case 0:
                    if (d >= 0) {
                        value = d;
                        ++state;
                    } else if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                case 1:
                    if (d >= 0) {
                        value = (value << 6) | d;
                        ++state;
                    } else if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                case 2:
                    if (d >= 0) {
                        value = (value << 6) | d;
                        ++state;
                    } else if (d == EQUALS) {
                        // two data chars then "==": one output byte
                        out[op++] = (byte) (value >> 4);
                        state = 4;
                    } else if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                case 3:
                    if (d >= 0) {
                        value = (value << 6) | d;
                        out[op + 2] = (byte) value;
                        out[op + 1] = (byte) (value >> 8);
                        out[op] = (byte) (value >> 16);
                        op += 3;
                        state = 0;
                    } else if (d == EQUALS) {
                        // three data chars then "=": two output bytes
                        out[op + 1] = (byte) (value >> 2);
                        out[op] = (byte) (value >> 10);
                        op += 2;
                        state = 5;
                    } else if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                case 4:
                    if (d == EQUALS) {
                        ++state;
                    } else if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                case 5:
                    if (d != SKIP) {
                        this.state = 6;
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }

        if (!finish) {
            this.state = state;
            this.value = value;
            this.outputLength = op;
            sync();
            return true;
        }

        switch (state) {
            case 0:
                break;
            case 1:
                this.state = 6;
                return false;
            case 2:
                out[op++] = (byte) (value >> 4);
                break;
            case 3:
                out[op++] = (byte) (value >> 10);
                out[op++] = (byte) (value >> 2);
                break;
            case 4:
                this.state = 6;
                return false;
            default:
                break;
        }
        this.state = state;
        this.outputLength = op;
        sync();
        return true;
    }

    private void sync() {
        this.bytes = this.output;
        this.length = this.outputLength;
    }
}
