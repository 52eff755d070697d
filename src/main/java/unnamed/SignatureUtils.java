/*
 * Computes, for an installed package, the MD5 of each signing certificate's public key as 32
 * upper-case hex characters, through PackageQueries, X.509 parsing and a nibble-to-hex table.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtils {

    private static final char[] HEX_DIGITS =  //
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', //
                    'A', 'B', 'C', 'D', 'E', 'F',};

    /**
     * 返回指定应用的所有签名（公钥的MD5，十六进制）
     */
    public static final String[] getSignatureHashes(Context context, String appPkg) {
        String[] signatures;
        try {
            PackageInfo pi = PackageQueries.getPackageInfo(
                    context.getPackageManager(), appPkg,
                    PackageManager.GET_SIGNATURES);

            // parse each signature and compute the MD5 of its public key
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            signatures = new String[pi.signatures.length];
            for (int i=0; i<pi.signatures.length; i++) {
                byte[] signature = pi.signatures[i].toByteArray();

                X509Certificate cert1 = (X509Certificate) cf
                        .generateCertificate(new ByteArrayInputStream(signature));
                // Hashing the encoded public key rather than the whole certificate gives the same
                // value for any certificate carrying that key.
                signatures[i] = md5Hex(cert1.getPublicKey().getEncoded());
            }
        } catch (Throwable e) {
            // Any failure, such as an unknown package or an unparsable certificate, gives null
            // rather than a partial array.
            signatures = null;
        }

        return signatures;
    }
    private static final String md5Hex(byte[] data)
            throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        return toHex(md.digest());
    }

    private static final String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking before the shift drops the sign bits of the promoted byte: 0xA7 is the int
            // -89, (-89 & 0xf0) >> 4 is 10, giving 'A', and the low nibble 7 gives '7'.
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }


}
