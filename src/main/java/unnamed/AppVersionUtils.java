/*
 * Looks up an installed package's version name, falling back to the version code as text and then
 * to a fixed default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtils {

	public static String getVersionName(Context context, String packageName) {
		String version = "1.0.0";
		try {
			PackageInfo packageInfo = PackageQueries.getPackageInfo(context.getPackageManager(), packageName, 0);
	        version = packageInfo.versionName;
	        int versionCode = packageInfo.versionCode;
	        // Example: a null name with code 7 yields "7", while a null name with code 0, or an
	        // unknown package, yields "1.0.0".
	        if(version == null) {
	        	if(versionCode != 0) {
	        		version = String.valueOf(versionCode);
	        	}else {
	        		version = "1.0.0";
	        	}
	        }
		} catch (PackageManager.NameNotFoundException e) {
		}
        return version;
    }
}
