/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hexadecimal characters.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util2 {
    
    public static String md5(String paramString) {
        String returnStr;
        try {
            MessageDigest localMessageDigest = MessageDigest
                    .getInstance("MD5");
            localMessageDigest.update(paramString.getBytes());
            returnStr = byteToString(localMessageDigest.digest());
            return returnStr;
        } catch (Exception e) {
          // Any failure, including a null input, yields an empty string.
          return "";
        }
     }
    
    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer("");
        for (int i = 0; i < bByte.length; i++) {
            int iRet = bByte[i];
            // Bytes are signed, so -1 becomes 255 and prints "ff"; values below 16 get a leading
            // zero, so 10 prints "0a".
            if (iRet < 0) {
                iRet += 256;
            }
            if (iRet < 16) {
                sBuffer.append("0");
            }
            sBuffer.append(Integer.toHexString(iRet));
        }
        return sBuffer.toString();
    }
}
