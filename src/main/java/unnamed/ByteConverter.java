/*
 * Converts between big-endian byte arrays and short, int and long values, each through a freshly
 * allocated ByteBuffer. The read methods take bytes starting at pos and throw
 * ArrayIndexOutOfBoundsException when fewer than 2, 4 or 8 remain. The write methods return the
 * buffer's whole backing array.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
    /**
     * Example: bytes {0x01, 0x02} at pos 0 give 258. A first byte of 0x80 or more makes the result
     * negative.
     */
    public static short readShort(byte[] input, int pos) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put(input[pos]);
        bb.put(input[pos + 1]);
        return bb.getShort(0);
    }

    public static long readLong(byte[] input, int pos) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put(input[pos]);
        bb.put(input[pos + 1]);
        bb.put(input[pos + 2]);
        bb.put(input[pos + 3]);
        bb.put(input[pos + 4]);
        bb.put(input[pos + 5]);
        bb.put(input[pos + 6]);
        bb.put(input[pos + 7]);
        return bb.getLong(0);
    }

    public static int readInt(byte[] input, int pos) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put(input[pos]);
        bb.put(input[pos + 1]);
        bb.put(input[pos + 2]);
        bb.put(input[pos + 3]);
        return bb.getInt(0);
    }

    public static byte[] shortToBytes(short val) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putShort(val);
        ((Buffer) bb).flip();
        return bb.array();
    }

    /**
     * Example: 1 becomes {0, 0, 0, 1}. The flip has no effect on array(), which returns all four
     * bytes.
     */
    public static byte[] intToBytes(int val) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(val);
        ((Buffer) bb).flip();
        return bb.array();
    }

    public static byte[] longToBytes(long val) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putLong(val);
        ((Buffer) bb).flip();
        return bb.array();
    }
}
