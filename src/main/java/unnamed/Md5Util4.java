/*
 * Computes MD5 digests as 32-character lowercase hexadecimal strings. Input can be a file, read in
 * 1024-byte chunks, or a string or byte array. File hashing uses its own MessageDigest, while
 * string and byte hashing share one static instance created in the static initializer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util4 {
    private static char hexDigits[] = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static MessageDigest md5Digest = null;
    
    /**
     * Returns null on any read or digest error, for example a file that does not exist.
     */
    public static String md5OfFile(File file) {
        String md5sum = null;
        BufferedInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(file));
            
            byte[] bytes = new byte[1024];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            in.close();
            byte[] digest = digester.digest();
            md5sum = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5sum;
    }
    
    public static String md5OfString(String inputString) {
        // getBytes uses the platform default charset, so results for non-ASCII text depend on that
        // charset.
        byte[] buffer = inputString.getBytes();
        return md5OfBytes(buffer);
    }
    
    public static String md5OfBytes(byte[] bytes) {
        // digest() resets the shared instance, so each call hashes only its own bytes.
        md5Digest.update(bytes);
        
        byte[] digest = md5Digest.digest();
        
        String md5Str = toHex(digest);
        return md5Str;
    }
    
    private static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }
    
    private static String toHex(byte[] bytes, int offset, int len) {
        // Two characters per byte: a 16-byte MD5 digest gives 32 characters.
        StringBuffer hexBuffer = new StringBuffer(len * 2);
        
        int end = offset + len;
        
        for (int idx = offset; idx < end; ++idx) {
            appendHexByte(bytes[idx], hexBuffer);
        }
        return hexBuffer.toString();
    }
    
    private static void appendHexByte(byte byteValue, StringBuffer buffer) {
        // Masking before the shift makes a negative byte index correctly. For example, byte 0xAB
        // (-85) gives high nibble 0xA, which is 'a', and low nibble 0xB, which is 'b'.
        char high = hexDigits[(byteValue & 0xF0) >> 4];
        char low = hexDigits[byteValue & 0X0F];
        buffer.append(high);
        buffer.append(low);
    }
    
    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
