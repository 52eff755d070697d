/*
 * Turns decrypted rule text into an IpRuleList and holds the current list used by DnsChecker.
 * readDecrypted reads a whole stream and passes it to CipherUtil.decrypt. parseRules then builds a
 * fresh list with one IpRange per line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RuleLoader {
    private IpRuleList rules = new IpRuleList();

    public IpRuleList getRules() {
        return rules;
    }

    /**
     * The new list replaces the current one only when the current list is not in the middle of
     * matching; otherwise the parsed rules are dropped. Bytes are decoded with the platform
     * default charset. Every line becomes a rule, and a blank line gives a range of 0 to 0.
     */
    public void parseRules(byte[] content) {
        IpRuleList r = new IpRuleList();
        BufferedReader br = null;
        String line;
        IpRange ir;
        br = new BufferedReader(new StringReader(new String(content)));
        try {
            while((line=br.readLine()) != null) {
                ir = new IpRange();
                ir.parse(line);
                r.addRule(ir);
            }
            if(rules.isMatching() == false) {
                rules = r;
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * A read or decryption failure propagates as one of the declared exceptions; nothing is caught
     * here.
     */
    public static byte[] readDecrypted(InputStream is) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] content = StreamUtils.readAll(is);
        byte[] decryptedResult = CipherUtil.decrypt(content);
        return decryptedResult;
    }

}
