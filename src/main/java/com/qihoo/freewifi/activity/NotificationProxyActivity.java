/*
 * Has no layout of its own and exists to handle notification taps. Each incoming intent, whether
 * it starts the activity or arrives through onNewIntent, is handled and then the activity finishes
 * right away. handleIntent collapses the status bar and pauses or resumes the Wi-Fi connection
 * service depending on the action. It then routes the action to a tab of MainActivity, the share
 * screen, a coupon page in WebActivity or the nearby-Wi-Fi view. An intent without an action is
 * only finished.
 */
package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import unnamed.ApiHelper;
import unnamed.CommonUtil;
import unnamed.PreferenceUtils;
import unnamed.WifiConnectionManager;

public class NotificationProxyActivity extends Activity {

    /**
     * Each of these action strings is compared exactly, with equals, in handleIntent and
     * trackAction.
     */
    private static final String ACTION_STATE_RISK = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_RISK";
    private static final String ACTION_STATE_NO_INTERNET = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_NO_INTERNET";
    private static final String ACTION_STATE_LOGIN = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_LOGIN";
    private static final String ACTION_STATE_SHARE = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SHARE";
    private static final String ACTION_STATE_OCCUPIED = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OCCUPIED";
    private static final String ACTION_STATE_SURF = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF";
    private static final String ACTION_STATE_PUSH_MSG = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_PUSH_MSG";

    private static final String ACTION_STATE_OFFLINE = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE";

    private static final String ACTION_STATE_HIGH_PRIORITY = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY";

    private static final String ACTION_STATE_COUPON = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_COUPON";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        handleIntent(intent);

        // Finishing straight after handling leaves nothing of this activity on the back stack.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        String action = null;
        // If reading the action fails it stays null, and the empty check below treats that the
        // same as having no action.
        try {
            action = intent.getAction();
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(action)) {
            CommonUtil.collapseStatusBar(Application.getInstance());

            // The service is paused or resumed for every non-empty action before routing,
            // including PUSH_MSG and actions not in the list.
            trackAction(action);

            if (ACTION_STATE_RISK.equals(action)) {
                openHomeTab(action);

            } else if (ACTION_STATE_NO_INTERNET.equals(action)) {
                // For no-internet, the current connection is also disconnected before the home tab
                // opens.
                clearNotificationState();
                openHomeTab(action);

            } else if (ACTION_STATE_LOGIN.equals(action)) {
                openHomeTab(action);

            } else if (ACTION_STATE_SHARE.equals(action)) {
                openShareActivity();

            } else if (ACTION_STATE_OCCUPIED.equals(action)) {
                openHomeTab(action);

            } else if (ACTION_STATE_SURF.equals(action)) {
                openSurfTab(action);

            } else if (ACTION_STATE_COUPON.equals(action)) {
                // Reading the extras is wrapped in a try, so a malformed intent only skips
                // navigation; the activity still finishes.
                try {
                    String url = intent.getStringExtra("url");
                    openCouponUrl(url);
                } catch (Exception e) {
                }

            } else if (ACTION_STATE_OFFLINE.equals(action)) {
                openHomeTab(action);

            } else if (ACTION_STATE_HIGH_PRIORITY.equals(action)) {
                try {
                    String ssid = intent.getStringExtra("ssid");
                    String bssid = intent.getStringExtra("bssid");
                    openNearbyWifi(ssid, bssid);
                } catch (Exception e) {
                }

            } else if (ACTION_STATE_PUSH_MSG.equals(action)) {

            }
        }
    }

    /**
     * HIGH_PRIORITY resumes the connection service, OFFLINE leaves it as it is, and every other
     * action pauses it.
     */
    private void trackAction(String action) {
        if (ACTION_STATE_HIGH_PRIORITY.equals(action)) {
            WifiConnectionManager.peekInstance().resumeService();
        } else if (ACTION_STATE_OFFLINE.equals(action)) {
            // nothing
        } else {
            WifiConnectionManager.peekInstance().pauseService();
        }
    }

    private void clearNotificationState() {
        WifiConnectionManager.peekInstance().disconnect();
    }

    private void openSurfTab(String action) {
        openMainActivity(1, action);
    }

    private void openHomeTab(String action) {
        openMainActivity(0, action);
    }

    /**
     * Home is tab index 0 and surf is 1; the tapped action is passed along as the "action" extra
     * together with the "tab" index.
     */
    private void openMainActivity(int pageIndex, String action) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("tab", pageIndex);
        mainIntent.putExtra("action", action);
        startActivity(mainIntent);
    }

    private void openShareActivity() {
        Intent shareIntent = new Intent(this, ShareActivity.class);
        startActivity(shareIntent);
    }

    /**
     * The hit is reported only when the stored n_dot value is 1, and any Throwable from that step
     * is swallowed, so the nearby view opens regardless.
     */
    private void openNearbyWifi(String ssid, String bssid) {
        try {
            int n_dot = PreferenceUtils.getInt(this, "n_dot", 0);
            if (n_dot == 1) {
                ApiHelper.reportHqHit();
            }
        } catch (Throwable t) {

        }

        // Opens MainActivity with a dedicated action, a source marker and the target network's
        // ssid and bssid, which are null if those extras were absent.
        Intent showNearbyIntent = new Intent(this, MainActivity.class);
        showNearbyIntent.setAction("com.qihoo.wifistore.ACTION_SHOW_NEARBY");
        showNearbyIntent.putExtra("from", "HQ_WIFI_NOTIF");
        showNearbyIntent.putExtra("EXTRA_CONNECT_SSID", ssid);
        showNearbyIntent.putExtra("EXTRA_CONNECT_BSSID", bssid);
        startActivity(showNearbyIntent);
    }

    /**
     * An empty or null URL is ignored, so a coupon notification without a url extra just closes.
     */
    private void openCouponUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebActivity.openUrl(this, url, "");
        }
    }

}
