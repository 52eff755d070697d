package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.security.MessageDigest;

/**
 * The "HQ" hotspot database downloaded to the SD card: a Bloom filter over
 * BSSID+SSID strings. File layout (big-endian): int bit count m, int hash
 * count k, then ceil(m/8) bytes of bits (bit i = byte i/8, mask 1 << (i%8)).
 * Bit positions of a key: (h1 + j*h2) mod m for j = 0..k-1, with h1/h2 the
 * first two ints of md5(UTF-8 key).
 */
public class BloomFilter {

    private byte[] bits;
    private int bitCount;
    private int hashCount;
    private String loadedPath;

    /** Reads the filter file; false when it is missing or malformed. */
    public boolean load(String path) {
        bits = null;
        loadedPath = null;
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            int m = in.readInt();
            int k = in.readInt();
            if (m <= 0 || k <= 0 || k > 64) {
                return false;
            }
            int len = (int) ((m + 7L) / 8);
            if (file.length() < 8L + len) {
                return false;
            }
            byte[] data = new byte[len];
            in.readFully(data);
            bits = data;
            bitCount = m;
            hashCount = k;
            loadedPath = path;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Whether the key may be in the filter at path (loaded now if it is another file). */
    public boolean contains(String key, String path) {
        if (key == null) {
            return false;
        }
        if (bits == null || (path != null && !path.equals(loadedPath))) {
            if (!load(path)) {
                return false;
            }
        }
        int[] h = hashes(key);
        long h1 = h[0] & 0xffffffffL;
        long h2 = h[1] & 0xffffffffL;
        for (int j = 0; j < hashCount; j++) {
            int index = (int) ((h1 + j * h2) % bitCount);
            if ((bits[index >> 3] & (1 << (index & 7))) == 0) {
                return false;
            }
        }
        return true;
    }

    private static int[] hashes(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            int a = ((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
            int b = ((d[4] & 0xff) << 24) | ((d[5] & 0xff) << 16) | ((d[6] & 0xff) << 8) | (d[7] & 0xff);
            return new int[] {a, b};
        } catch (Exception e) {
            int hc = key.hashCode();
            return new int[] {hc, hc >>> 16 | 1};
        }
    }
}
