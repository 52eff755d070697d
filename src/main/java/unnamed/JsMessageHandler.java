/*
 * Carries out the work JsBridge defers: each Message code sent by a bridge method is dispatched
 * here on the Handler's looper thread. The work uses the bridge's context, download manager and
 * page listener. Every branch returns false and any exception is swallowed, so a failing action
 * never reaches the caller. Codes without a case fall through to JsBridge.handleMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.MessageActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

class JsMessageHandler implements Handler.Callback {
    final JsBridge bridge;

    JsMessageHandler(JsBridge jsBridge) {
        super();
        this.bridge = jsBridge;
    }

    /**
     * Returning false lets Handler run its own handleMessage as well, which does nothing for a
     * plain Handler.
     */
    public boolean handleMessage(Message message) {
        Object value;
        try {
            switch (message.what) {
                case 1:
                    AccountManager2.getInstance().openAddAccount(this.bridge.context);
                    return false;
                case 2:
                    ConfigManager.getInstance().updateStatusFlags(message.arg1, message.arg2);
                    return false;
                case 3:
                    ConfigManager.getInstance().refreshAfterAction(message.arg1);
                    return false;
                case 4:
                    // The close action keeps MainActivity alive by switching to its connect tab;
                    // any other context is cast to Activity and finished.
                    if ((this.bridge.context instanceof MainActivity)) {
                        ((MainActivity) this.bridge.context).goToTab(MainActivity.TAB_CONNECT);
                        return false;
                    } else {
                        ((Activity) this.bridge.context).finish();
                        return false;
                    }
                case 8:
                    value = (String) message.obj;
                    if (!TextUtils.isEmpty((CharSequence) value))
                        CommonUtil.openUrl(this.bridge.context, (String) value);
                    if (message.arg1 == 1) {
                        this.bridge.refreshMainActivity();
                    }
                    return false;
                case 9:
                    // openTab passes the index boxed in obj. Values outside 0 to 3 are dropped,
                    // but the refresh still runs.
                    int i = ((Integer) message.obj).intValue();
                    if ((i >= 0) && (i <= 3)) {
                        MainActivity.sendGotoTabBroadcast(this.bridge.context, i);
                    }
                    if (message.arg1 == 1) {
                        this.bridge.refreshMainActivity();
                    }
                    return false;
                case 10:
                    value = (String) message.obj;
                    if (!TextUtils.isEmpty((CharSequence) value)) {
                        try {
                            Intent activityIntent = new Intent();
                            activityIntent.setClassName("com.qihoo.wifistore", (String) value);
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.bridge.context.startActivity(activityIntent);
                        } catch (Exception e) {
                        }
                    }
                    if (message.arg1 == 1) {
                        this.bridge.refreshMainActivity();
                    }
                    return false;

                case 11:
                    value = message.getData();
                    if ((value != null) && ((this.bridge.context instanceof Activity))) {
                        ShareInviteDialogActivity.startShareWebView((Activity) this.bridge.context, ((Bundle) value).getString("title"), ((Bundle) value).getString("content1"), ((Bundle) value).getString("content2"), ((Bundle) value).getString("url"), ((Bundle) value).getString("img"), "share");
                    }
                    return false;
                // Runs script that runJs could not evaluate off the main thread.
                case 12:
                    value = (String) message.obj;
                    JsBridge.runJsOn(this.bridge, (String) value);
                    return false;

                case 13:
                    WifiConnectionManager.peekInstance().disconnect();
                    if (message.arg1 == 1) {
                        this.bridge.refreshMainActivity();
                    }
                    return false;
                case 14:
                    value = message.getData();
                    if ((value != null) && ((this.bridge.context instanceof Activity))) {
                        ShareInviteDialogActivity.startShareWebView((Activity) this.bridge.context, ((Bundle) value).getString("title"), ((Bundle) value).getString("content1"), ((Bundle) value).getString("content2"), ((Bundle) value).getString("url"), ((Bundle) value).getString("img"), "invite");
                    }
                    return false;
                case 15:
                    try {
                        Intent settingsIntent = new Intent("android.settings.SETTINGS");
                        this.bridge.context.startActivity(settingsIntent);
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                case 17: {
                    if (this.bridge.pageListener != null) {
                        this.bridge.pageListener.onStart();
                    }
                    return false;
                }
                case 18: {
                    if (this.bridge.pageListener != null) {
                        this.bridge.pageListener.onFinish();
                    }
                    return false;
                }
                // Codes with no case here go to the bridge's own hook.
                default: {
                    this.bridge.handleMessage(message);
                    return false;
                }
                case 6:
                    WifiMessageManager.getInstance().requestMessages();
                    return false;

                case 7:
                    // arg1 1 opens MessageActivity, and 2 opens MyScoreActivity only when the user
                    // is logged in; other values do nothing.
                    switch (message.arg1) {
                        case 1:
                            Intent messageIntent = new Intent(this.bridge.context, MessageActivity.class);
                            this.bridge.context.startActivity(messageIntent);
                            return false;
                        case 2:
                            if (AccountManager2.getInstance().isLoggedIn()) {
                                Intent scoreIntent = new Intent(this.bridge.context, MyScoreActivity.class);
                                this.bridge.context.startActivity(scoreIntent);
                            }
                            break;

                    }
                    return false;

                case 5:
                    JsBridge.downloadAndInstall((String) message.obj, this.bridge.downloadManager, this.bridge.context);
                    return false;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
