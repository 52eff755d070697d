/*
 * Decodes Base64 text held as ASCII bytes into raw bytes, using a lookup table built once in the
 * static block. decode strips trailing '=' padding and sizes the output from the remaining length.
 * It then turns each four-character group into three, two or one bytes, depending on where the
 * padding sits.
 */
package unnamed;

public final class Base64Codec {

    /**
     * Indexed by character code: alphabet characters map to their 6-bit value, and every other
     * slot keeps (byte)0xFF, which reads back as -1.
     */
    private static byte[] DECODE_TABLE = new byte[0xFF];

    /**
     * Inverse of DECODE_TABLE: maps each 6-bit value to its alphabet character.
     */
    private static byte[] ENCODE_TABLE = new byte[64];

    static {
        int i;
        for (i = 0; i < 0xFF; i++) {
            DECODE_TABLE[i] = (byte)0xFF;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - 65);
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)(i - 97 + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte)(i - 48 + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte)('A' + i);
        }

        i = 26;
        int j;
        for (j = 0; i <= 51; j++) {
            ENCODE_TABLE[i] = (byte)('a' + j);
            i++;
        }

        i = 52;
        for (j = 0; i <= 61; j++) {
            ENCODE_TABLE[i] = (byte)('0' + j);
            i++;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static byte[] decode(byte[] data) {
        if (data.length == 0) {
            return new byte[0];
        }
        int quads = data.length / 4;
        int dataLength = data.length;
        // strip trailing '=' padding
        while (data[dataLength - 1] == '=') {
            if (--dataLength == 0) {
                return new byte[0];
            }
        }

        // Output length is the unpadded character count minus one per group, so "TWE=" gives 3 - 1
        // = 2 bytes.
        byte[] bytes = new byte[dataLength - quads];

        int i = 0;
        for (int j = 0; i < quads; j += 3) {
            byte c3 = data[(i * 4 + 2)];
            byte c4 = data[(i * 4 + 3)];
            int i1 = DECODE_TABLE[data[(i * 4)]];
            int i2 = DECODE_TABLE[data[(i * 4 + 1)]];

            if (c3 != '=' && c4 != '=') {
                int i3 = DECODE_TABLE[c3];
                int i4 = DECODE_TABLE[c4];
                bytes[j] = ((byte)((i1 << 2 | i2 >> 4) & 0xFF));
                bytes[(j + 1)] = ((byte)((i2 & 0xF) << 4 | i3 >> 2 & 0xF));
                bytes[(j + 2)] = ((byte)((i3 << 6 | i4) & 0xFF));
            } else if (c3 == '=') {
                bytes[j] = ((byte)((i1 << 2 | i2 >> 4) & 0xFF));
            } else if (c4 == '=') {
                // Example "TWE=": i1=19, i2=22 and i3=4 give (76|1)=77 'M' and (96|1)=97 'a'.
                int i3 = DECODE_TABLE[c3];
                bytes[j] = ((byte)((i1 << 2 | i2 >> 4) & 0xFF));
                bytes[(j + 1)] = ((byte)((i2 & 0xF) << 4 | i3 >> 2 & 0xF));
            }
            i++;
        }

        return bytes;
    }
}
