package unnamed;

/**
 * The Base64 encoding state machine used by Base64 and Base642 (the same as
 * android.util.Base64's encoder). Flags: 1 no padding, 2 no line wrap,
 * 4 CRLF line ends, 8 URL-safe alphabet. The caller sizes the output array
 * (output or bytes) before process(); the result length is outputLength
 * (also length). Both spellings of each flag field are kept.
 */
public class Base64Encoder {

    private static final int NO_PADDING = 1;
    private static final int NO_WRAP = 2;
    private static final int CRLF = 4;
    private static final int URL_SAFE = 8;

    /** Line length (in 4-char groups) when wrapping: 76 chars. */
    public static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    public byte[] output;
    public int outputLength;
    public byte[] bytes;
    public int length;

    public final boolean doPadding;
    public final boolean doLineBreaks;
    public final boolean useCrlf;
    public final boolean padding;
    public final boolean newline;
    public final boolean crlf;

    private final byte[] tail = new byte[2];
    private int tailLen;
    private int count;
    private final byte[] alphabet;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        this.bytes = output;
        this.doPadding = (flags & NO_PADDING) == 0;
        this.doLineBreaks = (flags & NO_WRAP) == 0;
        this.useCrlf = (flags & CRLF) != 0;
        this.padding = doPadding;
        this.newline = doLineBreaks;
        this.crlf = useCrlf;
        this.alphabet = ((flags & URL_SAFE) == 0) ? ENCODE : ENCODE_WEBSAFE;
        this.tailLen = 0;
        this.count = doLineBreaks ? LINE_GROUPS : -1;
    }

    public boolean process(byte[] input, int offset, int len, boolean finish) {
        if (output == null || (bytes != null && bytes != output)) {
            output = bytes;
        }
        final byte[] alpha = this.alphabet;
        final byte[] out = this.output;
        int op = 0;
        int count = this.count;

        int p = offset;
        len += offset;
        int v = -1;

        // first use the tail left from the previous call
        switch (tailLen) {
            case 1:
                if (p + 2 <= len) {
                    v = ((tail[0] & 0xff) << 16) | ((input[p++] & 0xff) << 8) | (input[p++] & 0xff);
                    tailLen = 0;
                }
                break;
            case 2:
                if (p + 1 <= len) {
                    v = ((tail[0] & 0xff) << 16) | ((tail[1] & 0xff) << 8) | (input[p++] & 0xff);
                    tailLen = 0;
                }
                break;
            default:
                break;
        }

        if (v != -1) {
            out[op++] = alpha[(v >> 18) & 0x3f];
            out[op++] = alpha[(v >> 12) & 0x3f];
            out[op++] = alpha[(v >> 6) & 0x3f];
            out[op++] = alpha[v & 0x3f];
            if (--count == 0) {
                if (useCrlf) {
                    out[op++] = '\r';
                }
                out[op++] = '\n';
                count = LINE_GROUPS;
            }
        }

        while (p + 3 <= len) {
            v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
            out[op] = alpha[(v >> 18) & 0x3f];
            out[op + 1] = alpha[(v >> 12) & 0x3f];
            out[op + 2] = alpha[(v >> 6) & 0x3f];
            out[op + 3] = alpha[v & 0x3f];
            p += 3;
            op += 4;
            if (--count == 0) {
                if (useCrlf) {
                    out[op++] = '\r';
                }
                out[op++] = '\n';
                count = LINE_GROUPS;
            }
        }

        if (finish) {
            if (p - tailLen == len - 1) {
                int t = 0;
                v = ((tailLen > 0 ? tail[t++] : input[p++]) & 0xff) << 4;
                tailLen -= t;
                out[op++] = alpha[(v >> 6) & 0x3f];
                out[op++] = alpha[v & 0x3f];
                if (doPadding) {
                    out[op++] = '=';
                    out[op++] = '=';
                }
                if (doLineBreaks) {
                    if (useCrlf) {
                        out[op++] = '\r';
                    }
                    out[op++] = '\n';
                }
            } else if (p - tailLen == len - 2) {
                int t = 0;
                v = (((tailLen > 1 ? tail[t++] : input[p++]) & 0xff) << 10)
                        | (((tailLen > 0 ? tail[t++] : input[p++]) & 0xff) << 2);
                tailLen -= t;
                out[op++] = alpha[(v >> 12) & 0x3f];
                out[op++] = alpha[(v >> 6) & 0x3f];
                out[op++] = alpha[v & 0x3f];
                if (doPadding) {
                    out[op++] = '=';
                }
                if (doLineBreaks) {
                    if (useCrlf) {
                        out[op++] = '\r';
                    }
                    out[op++] = '\n';
                }
            } else if (doLineBreaks && op > 0 && count != LINE_GROUPS) {
                if (useCrlf) {
                    out[op++] = '\r';
                }
                out[op++] = '\n';
            }
        } else {
            if (p == len - 1) {
                tail[tailLen++] = input[p];
            } else if (p == len - 2) {
                tail[tailLen++] = input[p];
                tail[tailLen++] = input[p + 1];
            }
        }

        this.outputLength = op;
        this.count = count;
        this.bytes = this.output;
        this.length = op;
        return true;
    }
}
