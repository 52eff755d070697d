package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** md5 (hex) of the app's signing certificate, sent to the account server with browser logins. */
public class AppSignatureUtil {

    private static String signature;

    public static synchronized String getAppSignature(Context context) {
        if (signature == null) {
            String result = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                Signature[] signs = info.signatures;
                if (signs != null && signs.length > 0) {
                    result = Md5Util4.md5OfBytes(signs[0].toByteArray());
                }
            } catch (Exception e) {
                // unknown package: no signature
            }
            signature = result == null ? "" : result;
        }
        return signature;
    }
}
