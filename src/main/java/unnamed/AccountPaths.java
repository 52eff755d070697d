package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.io.File;

/** Files of the shared 360 accounts service kept in the app's private storage. */
public class AccountPaths {

    private static final String DIR = "qihoo360_accounts";

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** Folder of the accounts service data (created by prepare). */
    public static String getDataDir(Context context) {
        return getFilesDirPath(context) + "/" + DIR;
    }

    public static void prepare(Context context) {
        File dir = new File(getDataDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** If this file exists, the app's accounts service is switched off. */
    public static File getDisableFile(Context context) {
        return new File(getDataDir(context), "disable");
    }

    /** If this file exists, the accounts service of that app is not used. */
    public static File getServiceDisableFile(Context context, ResolveInfo service) {
        return new File(getDataDir(context), serviceName(service) + ".disable");
    }

    /** Its modified time says when that app's accounts service was last seen. */
    public static File getServiceStampFile(Context context, ResolveInfo service) {
        return new File(getDataDir(context), serviceName(service) + ".stamp");
    }

    private static String serviceName(ResolveInfo service) {
        if (service == null || service.serviceInfo == null) {
            return "unknown";
        }
        return service.serviceInfo.packageName;
    }
}
