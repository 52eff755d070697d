// Stand-in for the WeChat SDK API object (IWXAPI) that the app calls; not the real SDK.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * WeChat open-API handle. Without the real SDK nothing can be sent to WeChat:
 * isInstalled() looks the WeChat app up, isApiSupported()/registerApp()/sendRequest()/
 * handleIntent() answer false, launch() only opens the WeChat app if it is installed.
 */
public class PageStatistics {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private final String appId;

    PageStatistics(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isApiSupported() {
        return false;
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean register(String appId) {
        return registerApp(appId);
    }

    public boolean sendRequest(WeChatRequest request) {
        return false;
    }

    public boolean handleIntent(Intent intent, ApiEventHandler handler) {
        return false;
    }

    public boolean launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
