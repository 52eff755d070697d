/*
 * Decides whether an IP address string falls inside one of a set of ranges loaded from an
 * encrypted source. checkDns2 accepts either an InputStream or a file path and reloads the shared
 * RuleLoader through loadRules when needed. It then asks that loader's current IpRuleList to match
 * the address, and lastSource remembers the source loaded last. The class also holds two character
 * tables and a helper that reduces a character array to eight bytes.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class DnsChecker {
    static RuleLoader rules = new RuleLoader();

    static Object lastSource;

    /**
     * Returns false for a null source. An InputStream that is the same object as lastSource is not
     * read again; a different stream is read once, to its end, by loadRules.
     */
    static public boolean checkDns2(String enterIp, Object source) {
        boolean dnsMatch = false;

        if(source == null) {
            DebugLog.log("checkDns() ip:%s,file:%s,isMatch:%s", enterIp, null, dnsMatch);
            return false;
        }

        if(lastSource == source) {
            //No need to reload dns.
        } else if(source instanceof InputStream) {
            //Reload dns
            if(source instanceof InputStream) {
                lastSource = source;
                InputStream is = (InputStream)source;
                loadRules(is);
            }
        }

        // A String source is treated as a file path and is reopened and parsed on every call,
        // whatever lastSource holds. A missing file is logged, and the rules from the last
        // successful load stay in use.
        if(source instanceof String) {
            //Reload dns
            lastSource = source;
            InputStream is;
            try {
                is = new FileInputStream((String) source);
                loadRules(is);
            } catch (FileNotFoundException e) {
                DebugLog.logException(e);
            }
        }

        if(rules.getRules() == null) {
            //dns rules are not loaded, just return.
            return false;
        }

        dnsMatch = rules.getRules().matches(enterIp);
        DebugLog.log("checkDns() ip:%s,file:%s,isMatch:%s", enterIp, source, dnsMatch);
        return dnsMatch;
    }

    /**
     * Any failure while reading, decrypting or parsing is logged and swallowed, so the previous
     * rule list remains active.
     */
    static private void loadRules(InputStream is) {
        byte[] content;
        try {
            content = RuleLoader.readDecrypted(is);
            rules.parseRules(content);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    static char[] separatorChars = new char[] {
            '^','?','=',' ','%','"','}','/',';','&','\'',
            '(','{','@','#','\\','|','*','`','[','~',')','$','<',
            '+','-',':','\t','.','_',',','>','!',']'
    };

    static char[] delimiterChars = new char[] {
            '|','=','+','(',',',':','#','[',' ','\t','@',']','-','/',
            '}','*','.','\\','\'','!','$','?',')','~','<','\"','_',
            ';','>','{','%','^','`','&'
    };

    /**
     * Encodes the characters as UTF-8 and walks the bytes in groups of three. The first byte of
     * each group is reduced modulo 128, written back and stored. A later byte is stored only when
     * it is 0 or 1, and its shift by three makes it 0. The result always has eight slots, and
     * unfilled slots stay 0. For example, with "abcdef" only 'a' and 'd' are taken, and the other
     * six slots are zero.
     */
    static public byte[] encodeToBytes(char[] sepChars) {
        byte k1;
        Charset cset = Charset.forName("UTF-8");
        CharBuffer cbuf = CharBuffer.allocate(sepChars.length);
        cbuf.put(sepChars);
        cbuf.flip();

        ByteBuffer bbuf = cset.encode(cbuf);
        byte[] bytesbuf = bbuf.array();
        int k2 = 0;
        byte[] bytes = new byte[8];
        for (int k3 = 0; k3 < bytesbuf.length; k3++) {
            if (k2 == 8) {
                break;
            }
            int k4 = k3 % 3;
            if (k4 == 0) {
                k1 = (byte) ((bytesbuf[k3] << 32) % 128);
                bytesbuf[k3] = k1;
                bytes[k2] = k1;
                k2++;
            } else if ((k1 = bytesbuf[k3]) >> 1 == 0) {
                k1 = (byte) (k1 >> 3);
                bytes[k2] = k1;
                k2++;
            }
        }
        return bytes;
    }
}
