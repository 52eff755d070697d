/*
 * Turns package broadcasts into updates of LocalAppUtils' package map. Installed and replaced
 * packages are added, and fully removed ones are removed. Every package listed when external
 * applications become available is added again. The package name is taken from the intent's data
 * string after the first colon.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver2 extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CallerLog.debug("LocalAppUtils", "onReceive >> action: " + action);
        if ("android.intent.action.PACKAGE_ADDED".equals(action) 
                || "android.intent.action.PACKAGE_REPLACED".equals(action)) {
            String packageName = null;
            String dataStr = intent.getDataString();
            if (dataStr != null) {
                // For package:com.example.app, indexOf(':') gives 7 and the substring from 8 is
                // com.example.app. With no colon, indexOf gives -1 and the whole string is kept.
                packageName = dataStr.substring(dataStr.indexOf(':') + 1);
                if (packageName != null && !"".equals(packageName)) {
                    // An update sends both the added and the replaced broadcast with
                    // EXTRA_REPLACING true. Only the replaced one reaches addPackage, while the
                    // added one is used only for fresh installs, so the map is refreshed once per
                    // update.
                    if ("android.intent.action.PACKAGE_REPLACED".equals(action) 
                            && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) { //覆盖升级
                        CallerLog.debug("LocalAppUtils", "replace one app > " + "onReceive >> action: " + action + ", packageName: " + packageName);
                        LocalAppUtils.addPackage(context, packageName);
                    } else if ("android.intent.action.PACKAGE_ADDED".equals(action) 
                            && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) { //安装
                        CallerLog.debug("LocalAppUtils", "install one app > " + "onReceive >> action: " + action + ", packageName: " + packageName);
                        LocalAppUtils.addPackage(context, packageName);
                    }
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            String packageName = null;
            String dataStr = intent.getDataString();
            if (dataStr != null) {
                packageName = dataStr.substring(dataStr.indexOf(':') + 1);
                // This app's own package is never removed. Removals flagged as replacing are
                // ignored, so an update does not drop the entry.
                if (packageName != null && !"".equals(packageName) && !packageName.equals(context.getPackageName())) {
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        CallerLog.debug("LocalAppUtils", "uninstall one app > "  + "onReceive >> action: " + action + ", packageName: " + packageName);
                        LocalAppUtils.removePackage(context, packageName);
                    }
                }
            }
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) { //sd卡启动中
            // Packages returning from external storage arrive as a name list in
            // EXTRA_CHANGED_PACKAGE_LIST rather than as a data URI.
            String[] packageNameList = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packageNameList != null && packageNameList.length != 0) {
                for (String packageName : packageNameList) {
                if (packageName != null && !"".equals(packageName)) {
                    CallerLog.debug("LocalAppUtils", "replace one app > " + "onReceive >> action: " + action + ", packageName: " + packageName);
                    LocalAppUtils.addPackage(context, packageName);
                }
                }
            }
        }
    }
}
