/*
 * Once an icon bitmap loads, asks the launcher by broadcast to add a home-screen shortcut named
 * after the app that opens MainActivity with a stored URL; a failed load requests nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;

class ShortcutIconCallback implements ImageCallback {
    final JsBridge bridge;
    final String appName;
    final String url;

    ShortcutIconCallback(JsBridge bridge, String str, String str2) {
        this.bridge = bridge;
        this.appName = str;
        this.url = str2;
    }

    @Override
    public void onLoaded(String imageUrl, View view, Bitmap bitmap) {
        Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent2.putExtra("android.intent.extra.shortcut.NAME", this.appName);
        // Setting duplicate to true lets the launcher add another shortcut even when one with this
        // name exists.
        intent2.putExtra("duplicate", true);
        Intent intent3 = new Intent("android.intent.action.MAIN");
        intent3.setClass(this.bridge.context, MainActivity.class);
        // The URL is carried in the UrlByShortCut extra of the launch intent.
        intent3.putExtra("UrlByShortCut", this.url);
        intent3.addCategory("android.intent.category.LAUNCHER");
        intent2.putExtra("android.intent.extra.shortcut.INTENT", intent3);
        // The loaded bitmap becomes the shortcut icon; the imageUrl and view arguments are not
        // used.
        intent2.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        this.bridge.context.sendBroadcast(intent2);
    }

    @Override
    public void onFailed() {
    }
}
