/*
 * Scans for services that answer the START_SERVICE action and turns each into a PackageDescriptor,
 * or rejects it. A service must carry a version meta-data string made of two integers joined by a
 * dash. The parser then gathers the package's first install time and the modification times of a
 * stamp file and of the package's source file. It drops the service if its disable file exists.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class ServiceVersionParser extends ServiceScanner {
    public ServiceVersionParser(Context context) {
        super(context, "com.qihoo360.accounts.action.START_SERVICE");
    }

    @Override
    public Object parseService(PackageManager pm, ResolveInfo service, String packageName) {
        return parseDescriptor(pm, service, packageName);
    }

    public PackageDescriptor parseDescriptor(PackageManager pm, ResolveInfo service, String packageName) {
        String sdkVersion = null;
        try {
            sdkVersion = service.serviceInfo.metaData.getString("com.qihoo360.accounts.service.VERSION");
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(sdkVersion)) {
            return null;
        }
        // For example, "3-1" splits into 3 and 1 and goes on; "3" and "3-1-0" are rejected here
        // because they do not have exactly two parts.
        String[] a = sdkVersion.split("-");
        if (a == null || a.length != 2) {
            return null;
        }
        int ver = 0;
        int req = 0;
        try {
            // A part that is not a number throws and is rejected by the catch. After the checks,
            // ver must be at least 1, and req passes only when it is 1 or negative, so "3-2" and
            // "3-0" fail.
            ver = Integer.valueOf(a[0]);
            req = Integer.valueOf(a[1]);
            // Reject, if version tag is damaged.
            if (ver == 0 || req == 0) {
                return null;
            }
            // Reject, if the service version is below 1.
            if (ver < 1) {
                return null;
            }
            // Reject, if the service requires a version above 1.
            if (req > 1) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
        PackageInfo info = null;
        long firstInstallTime = 0;
        try {
            info = PackageQueries.getPackageInfo(pm, packageName, 0);
            // getFirstInstallTime reads the field by reflection, so on older platforms or after
            // any failure the install time stays 0.
            if (Build.VERSION.SDK_INT >= 10) {
                firstInstallTime = getFirstInstallTime(info);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable e) {
        }
        // If the package lookup failed, the disable-file check and both timestamps are skipped and
        // the descriptor keeps zeros for those times.
        if (info != null) {
            // Reject, if the marker file for this service exists.
            File versionFile = AccountPaths.getServiceDisableFile(context, service);
            if (versionFile != null && versionFile.exists()) {
                return null;
            }
        }
        long updatedTime = 0;
        long modifiedTime = 0;
        if (info != null) {
            try {
                File f = AccountPaths.getServiceStampFile(context, service);
                updatedTime = f.lastModified();
            } catch (Throwable e) {
            }
            try {
                File sourceDir = new File(service.serviceInfo.applicationInfo.sourceDir);
                modifiedTime = sourceDir.lastModified();
            } catch (Throwable e) {
            }
        }
        // The stamp file's time goes into createTime and the source file's time into modifyTime.
        PackageDescriptor result = new PackageDescriptor(packageName, ver, req, firstInstallTime, modifiedTime, updatedTime);
        return result;
    }

    private static final long getFirstInstallTime(PackageInfo info) {
        long firstInstallTime = 0;
        try {
            Object value;
            if (info != null && (value = info.getClass().getField("firstInstallTime").get(info)) != null && value instanceof Long) {
                firstInstallTime = ((Long) value).longValue();
            }
        } catch (Exception e) {
        }
        return firstInstallTime;
    }
}
